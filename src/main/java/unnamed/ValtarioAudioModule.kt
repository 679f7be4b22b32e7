/*
 * Connects the JavaScript-facing module to the Media3 playback service through one shared
 * MediaController. getController builds the connection lazily and caches its future.
 * withController and sendCommand wait on that future, then either call player methods directly or
 * send a named custom command and settle the promise from the SessionResult. Player events and
 * connection changes all go through scheduleUpdate, which posts emitStateChange on the main looper
 * so JavaScript receives a snapshot built by getPlaybackState, while several functions call
 * PlaybackService helpers directly without waiting for a connection.
 */
package unnamed

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult

import app.valtario.audio.PlaybackService

import com.facebook.react.bridge.ReactApplicationContext
import com.google.common.util.concurrent.ListenableFuture

import androidx.media3.session.SessionToken
import expo.modules.kotlin.Promise
import expo.modules.kotlin.Queues
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import unnamed.ModuleDefinition

class ValtarioAudioModule : Module() {
  /**
   * Pending or completed connection future, shared so that repeated calls reuse one connection; it
   * is set to null on disconnect, on connection failure and on destroy, so the next getController
   * call builds a new one.
   */
  @JvmField var controller: ListenableFuture<MediaController>? = null
  /**
   * Set only once the future has succeeded; getPlaybackState treats null as disconnected.
   */
  @JvmField var player: MediaController? = null
  /**
   * Becomes true after a successful connection and false again on disconnect or destroy.
   */
  var ready = false

  private val handler = Handler(Looper.getMainLooper())
  /**
   * A single Runnable instance is kept so that removeCallbacks can cancel an emit that is already
   * queued.
   */
  private val updateRunnable = Runnable { emitStateChange() }

  @JvmField val playerListener: Player.Listener = object : Player.Listener {
    // Every batch of player events only schedules an update rather than emitting one directly, so
    // several batches in a row produce a single snapshot.
    override fun onEvents(player: Player, events: Player.Events) {
      scheduleUpdate()
    }
  }

  // Runs the block once the controller has connected.
  private fun withController(promise: Promise, block: (MediaController) -> Unit) {
    val future = getController()
    // The listener runs on the main executor, so the block and the promise settle on the main
    // thread.
    future.addListener({
      val connected = try {
        future.get()
      } catch (e: Exception) {
        // If the connection fails, the block never runs and the promise is rejected with the
        // exception's message.
        promise.reject("ERR_VALTARIO_AUDIO", e.message, e)
        return@addListener
      }
      block(connected)
    }, ContextCompat.getMainExecutor(getReactContext()))
  }

  // Sends a custom command to the playback service and settles the promise with its result.
  private fun sendCommand(
    promise: Promise,
    action: String,
    args: Bundle = Bundle.EMPTY,
    tellsWhy: String = "ERR_VALTARIO_AUDIO",
    refusal: String = "The player refused the command",
    onSuccess: (Bundle) -> Any? = { null },
  ) {
    val future = getController()
    future.addListener({
      val connected = try {
        future.get()
      } catch (e: Exception) {
        // A connection failure is reported with the caller's code and refusal text rather than the
        // exception's message.
        promise.reject(tellsWhy, refusal, e)
        return@addListener
      }
      // The SessionCommand carries only the action name with empty extras; the parameters travel
      // separately in args.
      val result = connected.sendCustomCommand(SessionCommand(action, Bundle.EMPTY), args)
      result.addListener({
        val sessionResult = try {
          result.get()
        } catch (e: Exception) {
          // A failed result future is handled the same way as a non-success result code: it is
          // rejected below with no cause.
          null
        }
        if (sessionResult != null && sessionResult.resultCode == SessionResult.RESULT_SUCCESS) {
          // onSuccess turns the result extras into the resolved value; the default resolves null,
          // and every caller here uses the default.
          promise.resolve(onSuccess(sessionResult.extras))
        } else {
          promise.reject(tellsWhy, refusal, null)
        }
      }, ContextCompat.getMainExecutor(getReactContext()))
    }, ContextCompat.getMainExecutor(getReactContext()))
  }

  private fun getController(): ListenableFuture<MediaController> {
    // A still-pending future is returned as is, so concurrent callers all wait on the same
    // connection attempt.
    controller?.let { return it }
    val reactContext = getReactContext()
    val service = ComponentName(getReactContext(), PlaybackService::class.java)
    val token = SessionToken(reactContext, service)
    // Lets the service tell this app's own controller apart from other clients.
    val connectionHints = Bundle().apply { putBoolean("valtarioApp", true) }
    val result = MediaController.Builder(getReactContext(), token)
      .setConnectionHints(connectionHints)
      .setListener(object : MediaController.Listener {
        override fun onDisconnected(controller: MediaController) {
          // Clearing everything makes the next getController call reconnect, and the scheduled
          // update emits the disconnected snapshot.
          this@ValtarioAudioModule.controller = null
          player = null
          ready = false
          scheduleUpdate()
        }
      })
      .buildAsync()
    // The future is stored before it completes, so calls made in the meantime reuse it instead of
    // starting a second connection.
    controller = result
    result.addListener({
      val connected = try {
        result.get()
      } catch (e: Exception) {
        null
      }
      if (connected != null) {
        player = connected
        // The listener is attached once for each successful connection, which is how player events
        // reach scheduleUpdate.
        connected.addListener(playerListener)
        ready = true
      } else {
        // A failed future is dropped so that the next call retries instead of reusing the failure.
        controller = null
      }
      // An update is scheduled on both success and failure, so JavaScript always learns the
      // outcome.
      scheduleUpdate()
    }, ContextCompat.getMainExecutor(getReactContext()))
    return result
  }

  fun emitStateChange() {
    sendEvent("onStateChange", getPlaybackState())
  }

  private fun getReactContext(): ReactApplicationContext {
    // Every controller and service call goes through this, so they all throw once the React
    // context is gone.
    return appContext.reactContext ?: throw Exceptions.ReactContextLost()
  }

  override fun definition() = ModuleDefinition {
    Name("ValtarioAudio")

    Events("onStateChange")

    // The url and autoplay flag are passed through to the service's load command; the promise
    // resolves null or rejects with the default refusal.
    AsyncFunction("load") { url: String, autoplay: Boolean, promise: Promise ->
      sendCommand(promise, "load", Bundle().apply {
        putString("url", url)
        putBoolean("autoplay", autoplay)
      })
    }.runOnQueue(Queues.MAIN)

    // positionMs arrives as a Double and is truncated by toLong, so 1500.9 seeks to 1500 ms within
    // the given part.
    AsyncFunction("seekTo") { partIndex: Int, positionMs: Double, promise: Promise ->
      withController(promise) {
        it.seekTo(partIndex, positionMs.toLong())
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    // Functions without runOnQueue run on the module's default queue and return the
    // PlaybackService result directly, without waiting for the controller.
    AsyncFunction("silenceSavedMs") { bookId: String ->
      PlaybackService.silenceSavedMs(getReactContext(), bookId)
    }

    AsyncFunction("takeJournal") {
      PlaybackService.takeJournal(getReactContext())
    }

    AsyncFunction("play") { promise: Promise ->
      withController(promise) {
        it.play()
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("pause") { promise: Promise ->
      withController(promise) {
        it.pause()
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("seekBy") { deltaMs: Double, promise: Promise ->
      withController(promise) {
        // The seek is relative to the current position: at 30000 ms, a delta of -10000 seeks to
        // 20000 ms; the target is not clamped here.
        it.seekTo(it.currentPosition + deltaMs.toLong())
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("skipToPart") { partIndex: Int, promise: Promise ->
      withController(promise) {
        // seekToDefaultPosition moves to the given part at its default position instead of keeping
        // the current offset.
        it.seekToDefaultPosition(partIndex)
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("setSpeed") { speed: Float, promise: Promise ->
      withController(promise) {
        it.setPlaybackSpeed(speed)
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    // The flags map is copied into a nested Bundle of booleans under the key "flags", next to the
    // four named settings.
    AsyncFunction("setSettings") { duckOnInterruption: Boolean, skipBackMs: Double, skipForwardMs: Double, rewindOnResume: Boolean, flags: Map<String, Boolean>, promise: Promise ->
      val bundle = Bundle().apply {
        putBoolean("duckOnInterruption", duckOnInterruption)
        putDouble("skipBackMs", skipBackMs)
        putDouble("skipForwardMs", skipForwardMs)
        putBoolean("rewindOnResume", rewindOnResume)
        putBundle("flags", Bundle().apply {
          flags.forEach { (key, value) -> putBoolean(key, value) }
        })
      }
      sendCommand(promise, "setSettings", bundle)
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("skip") { isForward: Boolean, promise: Promise ->
      withController(promise) {
        // seekForward and seekBack use the controller's own seek increments, not the skip values
        // passed to setSettings.
        if (isForward) it.seekForward() else it.seekBack()
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("startSleepTimer") { minutes: Double, promise: Promise ->
      sendCommand(promise, "startSleepTimer", Bundle().apply { putDouble("minutes", minutes) })
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("startSleepTimerAtEnd") { mode: String, promise: Promise ->
      sendCommand(promise, "startSleepTimerAtEnd", Bundle().apply { putString("mode", mode) })
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("cancelSleepTimer") { promise: Promise ->
      sendCommand(promise, "cancelSleepTimer")
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("setQueue") { bookId: String, startIndex: Int, partsJson: String, promise: Promise ->
      val bundle = Bundle().apply {
        putString("bookId", bookId)
        putInt("startIndex", startIndex)
        putString("parts", partsJson)
      }
      sendCommand(promise, "setQueue", bundle)
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("takeListStarted") {
      PlaybackService.takeListStarted(getReactContext())
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("takeEarlierPlaces") {
      PlaybackService.takeEarlierPlaces(getReactContext())
    }

    AsyncFunction("takeAccounting") {
      PlaybackService.takeAccounting(getReactContext())
    }

    AsyncFunction("settleAccounting") { promise: Promise ->
      sendCommand(promise, "settleAccounting")
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("ackAccounting") { id: String, amount: Double ->
      PlaybackService.ackAccounting(getReactContext(), id, amount)
    }

    AsyncFunction("setCarLibrary") { library: String ->
      PlaybackService.setCarLibrary(getReactContext(), library)
    }

    AsyncFunction("setBedtime") { bedtime: String? ->
      PlaybackService.setBedtime(getReactContext(), bedtime)
    }

    AsyncFunction("takeHistory") {
      PlaybackService.takeHistory(getReactContext())
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("takeFinished") {
      PlaybackService.takeFinished(getReactContext())
    }

    AsyncFunction("takePlayedFiles") {
      PlaybackService.takePlayedFiles(getReactContext())
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("setDiagnostics") { enabled: Boolean ->
      PlaybackService.setDiagnostics(getReactContext(), enabled)
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("takeDiagnostics") {
      PlaybackService.takeDiagnostics(getReactContext())
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("castTo") { promise: Promise ->
      sendCommand(promise, "castTo", tellsWhy = "ERR_VALTARIO_CAST", refusal = "Casting failed")
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("stopCasting") { resume: Boolean?, promise: Promise ->
      val bundle = Bundle().apply {
        // When resume is null the key is left out of the bundle rather than stored as false.
        if (resume != null) putBoolean("resume", resume)
      }
      sendCommand(promise, "stopCasting", bundle, "ERR_VALTARIO_CAST", "Casting failed")
    }.runOnQueue(Queues.MAIN)

    AsyncFunction("unload") { promise: Promise ->
      withController(promise) {
        // Playback is stopped first and then the queue is emptied, so the next snapshot reports no
        // parts and partIndex -1.
        it.stop()
        it.clearMediaItems()
        promise.resolve(null)
      }
    }.runOnQueue(Queues.MAIN)

    // The current snapshot is returned without waiting for a connection; before one exists, this
    // is the disconnected shape.
    AsyncFunction("getState") { promise: Promise ->
      promise.resolve(getPlaybackState())
    }.runOnQueue(Queues.MAIN)

    OnActivityEntersBackground {
      // Only the queued emit is cancelled; later player events still schedule new ones.
      handler.removeCallbacks(updateRunnable)
    }

    OnActivityEntersForeground {
      // Starts or reuses a connection, then queues a fresh snapshot so the screen catches up after
      // being in the background.
      getController()
      scheduleUpdate()
    }

    OnDestroy {
      handler.removeCallbacks(updateRunnable)
      player?.removeListener(playerListener)
      // releaseFuture releases a connected controller or cancels a connection that is still
      // pending.
      controller?.let { MediaController.releaseFuture(it) }
      controller = null
      player = null
      ready = false
    }
  }

  // Coalesces bursts of player events into a single state update.
  fun scheduleUpdate() {
    // Removing before posting keeps at most one emit queued, so three events within one looper
    // pass produce a single onStateChange.
    handler.removeCallbacks(updateRunnable)
    handler.post(updateRunnable)
  }

  private fun getPlaybackState(): Map<String, Any?> {
    // The field is copied into a local so the null check still holds if a callback clears the
    // field.
    val player = player
    if (player != null && player.isConnected) {
      val extras = player.sessionExtras
      // The remaining time is the elapsed-realtime end point minus now, floored at zero: an end at
      // 100000 with now at 40000 gives 60000. Otherwise the frozen value is reported as is, and
      // with neither key present the timer reads as off.
      val remaining: Long? = if (extras.containsKey("sleepTimerEndsAtElapsedMs")) {
        (extras.getLong("sleepTimerEndsAtElapsedMs") - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
      } else if (extras.containsKey("sleepTimerFrozenRemainingMs")) {
        extras.getLong("sleepTimerFrozenRemainingMs")
      } else {
        null
      }
      val duration = player.duration
      // A part counts as live only when its metadata extras carry true for "live".
      val isLive = player.mediaMetadata.extras?.getBoolean("live", false) == true
      // While the source is still preparing, the service says when it will try again.
      val retryAt = extras.getLong("preparingRetryAtElapsedMs", -1L)
        .takeIf { it >= 0L && player.playbackState == Player.STATE_BUFFERING }
      // Converts the elapsed-realtime deadline to wall-clock time: retrying at 50000 with now at
      // 45000 gives the current time plus 5000; a deadline that has passed gives the current time.
      val waitingUntil = retryAt?.let {
        System.currentTimeMillis() + (it - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
      }

      val error = player.playerError?.let { err ->
        val strings = Localizer.forContext(getReactContext())
        // Once the service has given up preparing, this message replaces whatever the error code
        // says.
        if (extras.getBoolean("preparingGaveUp", false)) {
          strings.text("The source is still getting this book ready. Try again later, or download it when ready.")
        } else {
          when (err.errorCode) {
            // A remote (cast) error carries its own message.
            PlaybackException.ERROR_CODE_REMOTE_ERROR -> {
              val message = err.message
              // A blank remote message falls back to the generic casting text.
              if (message.isNullOrBlank()) strings.text("Casting stopped") else message
            }
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> strings.text("No answer from the server.")
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> strings.text("The server sent a message instead of the file.")
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> strings.text("The server would not send the file.")
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> strings.text("The file is gone. It may have been moved or deleted.")
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> strings.text("Valtario may no longer read this file. Choose its folder again in Settings.")
            // Otherwise the error's category (its thousands) picks the message.
            else -> when (err.errorCode / 1000) {
              3 -> strings.text("This file can\u2019t be read. It may be damaged, or in a format Valtario does not play.")
              4 -> strings.text("This phone can\u2019t play this kind of audio.")
              5 -> strings.text("The phone\u2019s sound output failed. Press play to try again.")
              6 -> strings.text("This file is copy-protected, so Valtario can\u2019t play it.")
              else -> strings.text("The file could not be played. Press play to try again.")
            }
          }
        }
      }

      // durationMs is 0 when the duration is unknown or the source is live; sleepTimerMode is
      // reported only while a remaining time exists; and partIndex is -1 when the queue is empty.
      return mapOf(
        "connected" to true,
        "playing" to player.isPlaying,
        "buffering" to (player.playbackState == Player.STATE_BUFFERING),
        "ended" to (player.playbackState == Player.STATE_ENDED),
        "bookId" to player.mediaMetadata.extras?.getString("bookId"),
        "fileLocation" to player.currentMediaItem?.mediaId,
        "bookTitle" to player.mediaMetadata.albumTitle?.toString(),
        "partTitle" to player.mediaMetadata.title?.toString(),
        "partIndex" to if (player.mediaItemCount == 0) -1 else player.currentMediaItemIndex,
        "partCount" to player.mediaItemCount,
        "positionMs" to player.currentPosition.toDouble(),
        "durationMs" to if (duration != C.TIME_UNSET && !isLive) duration.toDouble() else 0.0,
        "speed" to player.playbackParameters.speed.toDouble(),
        "duckOnInterruption" to extras.getBoolean("duckOnInterruption", true),
        "waitingForCall" to extras.getBoolean("waitingForFocus", false),
        "sleepTimerRemainingMs" to remaining?.toDouble(),
        "sleepTimerMode" to (if (remaining != null) extras.getString("sleepTimerMode") else null),
        "error" to error,
        "preparingUntil" to waitingUntil?.toDouble(),
        "live" to isLive,
        "nowPlaying" to if (isLive) player.mediaMetadata.extras?.getString("nowPlaying") else null
      )
    }
    // The disconnected snapshot has the same 21 keys filled with neutral values, so JavaScript
    // always receives the same shape.
    return mapOf(
      "connected" to false,
      "playing" to false,
      "buffering" to false,
      "ended" to false,
      "bookId" to null,
      "fileLocation" to null,
      "bookTitle" to null,
      "partTitle" to null,
      "partIndex" to -1,
      "partCount" to 0,
      "positionMs" to 0.0,
      "durationMs" to 0.0,
      "speed" to 1.0,
      "duckOnInterruption" to true,
      "waitingForCall" to false,
      "sleepTimerRemainingMs" to null,
      "sleepTimerMode" to null,
      "error" to null,
      "preparingUntil" to null,
      "live" to false,
      "nowPlaying" to null
    )
  }
}
