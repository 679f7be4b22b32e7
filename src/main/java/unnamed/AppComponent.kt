package unnamed

import android.app.Application

/** The app's dependency graph, created once by the application. */
interface AppComponent {

    interface Factory {
        fun create(application: Application): AppComponent
    }
}
