package app.valtario.widget

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media3.common.util.Util
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.valtario.audio.PlaybackService
import java.util.concurrent.ExecutionException
import unnamed.WidgetAction

/**
 * Turns the widget's play/pause, back and forward presses into player commands to PlaybackService,
 * through a MediaController that lives for the one command.
 */
class WidgetActionReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    val action = WidgetAction.valueOf(intent.action?.removePrefix("app.valtario.widget.action.") ?: return)
    // A receiver's own context may not bind to a service; the application's may.
    val app = context.applicationContext
    val pending = goAsync()
    val future = MediaController.Builder(app, SessionToken(app, ComponentName(app, PlaybackService::class.java))).buildAsync()
    future.addListener({
      try {
        val controller = future.get()
        when (action) {
          // Play when the player would show play (paused, ended or idle), else pause.
          WidgetAction.PLAY_PAUSE -> Util.handlePlayPauseButtonAction(controller)
          // The service's skips move by the steps of the settings.
          WidgetAction.BACK -> controller.seekBack()
          WidgetAction.FORWARD -> controller.seekForward()
        }
        controller.release()
      } catch (e: ExecutionException) {
        // The press is lost when the player can't be reached.
        Log.w("ValtarioWidget", "Could not reach the player: ${e.message}")
      } finally {
        pending?.finish()
      }
    }, ContextCompat.getMainExecutor(app))
  }
}
