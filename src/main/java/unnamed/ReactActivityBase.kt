package unnamed

import android.app.Activity

/** The base of the app's React activity: back goes to [invokeDefaultOnBackPressed]. */
open class ReactActivityBase : Activity() {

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
