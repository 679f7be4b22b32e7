package app.valtario.audio

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.util.Log

/**
 * Hands a voice search query, with the extras it came with, to PlaybackService
 * and closes.
 */
class VoiceSearchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = Intent(this, PlaybackService::class.java)
            .setAction("app.valtario.audio.PLAY_FROM_SEARCH")
            .putExtra(
                SearchManager.QUERY,
                intent?.getStringExtra(SearchManager.QUERY) ?: "",
            )
        // All the extras of the incoming intent travel as one Bundle under SEARCH_EXTRAS.
        intent?.extras?.let { action.putExtra("app.valtario.audio.SEARCH_EXTRAS", it) }
        try {
            startService(action)
        } catch (e: IllegalStateException) {
            // The service could not be started from here.
            Log.w("ValtarioVoice", "Could not reach the player: ${e.message}")
        }
        // Runs even when the service failed to start, so the activity never stays open.
        finish()
    }
}
