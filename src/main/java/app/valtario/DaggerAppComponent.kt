package app.valtario

import android.app.Application
import unnamed.AppComponent

/** Written by hand, as Dagger would generate it: the graph provides nothing yet, so it keeps no binding. */
class DaggerAppComponent private constructor() : AppComponent {

    private class Factory : AppComponent.Factory {
        override fun create(application: Application): AppComponent = DaggerAppComponent()
    }

    companion object {
        @JvmStatic
        fun factory(): AppComponent.Factory = Factory()
    }
}
