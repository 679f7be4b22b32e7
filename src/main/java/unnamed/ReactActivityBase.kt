package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactHost

/**
 * The base of the app's React activity: it starts the app's React host with the app's module list
 * and passes its lifecycle and activity results on; back goes to [invokeDefaultOnBackPressed].
 */
open class ReactActivityBase : Activity() {

    val reactHost: ReactHost
        get() = ReactHost.of(application, PackageRegistry)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactHost.start()
    }

    override fun onResume() {
        super.onResume()
        reactHost.onHostResume(this)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        reactHost.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onPause() {
        reactHost.onHostPause()
        super.onPause()
    }

    override fun onDestroy() {
        reactHost.onHostDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        invokeDefaultOnBackPressed()
    }

    /** What back does when the screens don't handle it. */
    open fun invokeDefaultOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
