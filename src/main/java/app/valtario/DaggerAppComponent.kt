package app.valtario

import android.app.Application
import unnamed.AppComponent

/** Written by hand, as Dagger would generate it: the component holds the application it is made for. */
class DaggerAppComponent private constructor(override val application: Application) : AppComponent {

    private class Factory : AppComponent.Factory {
        override fun create(application: Application): AppComponent = DaggerAppComponent(application)
    }

    companion object {
        @JvmStatic
        fun factory(): AppComponent.Factory = Factory()
    }
}
