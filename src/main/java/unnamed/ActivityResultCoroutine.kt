package unnamed

import android.content.Intent

// Waits until the owner is ready, then forwards the activity result to its listener.
suspend fun ResultOwner.activityResultCoroutine(requestCode: Int, resultCode: Int, data: Intent?) {
    // Suspends until the owner is ready, so results that arrive early are still delivered.
    pending.await()
    listener.onActivityResult(requestCode, resultCode, data)
}
