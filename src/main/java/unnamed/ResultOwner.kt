package unnamed

import android.content.Intent
import kotlinx.coroutines.Deferred

/** What activity results are delivered to once [pending] completes: the launched contracts' [listener]. */
interface ResultOwner {
    val pending: Deferred<Unit>
    val listener: ActivityResultListener
}

/** Takes an activity's result for the request that started it. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
