package unnamed

import android.os.Bundle
import android.os.SystemClock

/**
 * The sleep timer's state. A countdown runs to its end time ([countdown]) on the elapsed-realtime
 * clock; a timer that ends with a unit of the book ([endTarget], the mode of
 * `startSleepTimerAtEnd`) takes its remainder from [timeLeftToTarget]. Paused playback freezes a
 * countdown's remainder in [pausedRemainingMillis] and disarms an end target; playing again
 * restarts either, and starts a [pendingDurationMillis] as a countdown.
 */
class SleepTimer(private val timeLeftToTarget: () -> Long?, private val publish: () -> Unit) {
  /** What the state reports as `sleepTimerMode`: "timer" for a countdown, else the end target. */
  var mode: String? = null
  @JvmField var countdown: Long? = null
  @JvmField var pausedRemainingMillis: Long? = null
  /** A duration that becomes the countdown when the timer next resumes. */
  @JvmField var pendingDurationMillis: Long? = null
  var endTarget: String? = null
  var armed = false

  fun isSet() = countdown != null || pausedRemainingMillis != null || pendingDurationMillis != null || endTarget != null

  fun isRunning() = countdown != null || (endTarget != null && armed)

  /** Null when the end target's time is not known yet (its part still preparing). */
  val remainingMillis: Long?
    get() = countdown?.let { it - SystemClock.elapsedRealtime() } ?: pausedRemainingMillis ?: pendingDurationMillis
      ?: endTarget?.let { timeLeftToTarget() }

  fun start(durationMs: Long) {
    clear()
    mode = "timer"
    countdown = SystemClock.elapsedRealtime() + durationMs
  }

  fun startAtEnd(target: String) {
    clear()
    mode = target
    endTarget = target
    armed = true
  }

  /** The timer becomes a countdown of the given time, running or frozen as it was. */
  fun setRemainingMillis(ms: Long) {
    val running = isRunning()
    clear()
    mode = "timer"
    if (running) countdown = SystemClock.elapsedRealtime() + ms else pausedRemainingMillis = ms
  }

  /** Freezes a countdown's remainder (floored at zero) and disarms an end target. */
  fun pause() {
    countdown?.let { pausedRemainingMillis = (it - SystemClock.elapsedRealtime()).coerceAtLeast(0L) }
    countdown = null
    armed = false
  }

  /** A frozen remainder becomes an end time again: 90000 ms left at time 1000 ends at 91000. */
  fun resume() {
    val pending = pendingDurationMillis
    if (pending != null) {
      start(pending)
    } else if (endTarget != null) {
      armed = true
    } else {
      pausedRemainingMillis?.let { countdown = SystemClock.elapsedRealtime() + it }
      pausedRemainingMillis = null
    }
  }

  fun clear() {
    mode = null
    countdown = null
    pausedRemainingMillis = null
    pendingDurationMillis = null
    endTarget = null
    armed = false
  }

  /** Tells the service that the timer changed, so that its state reaches the controllers. */
  fun publishState() = publish()

  /** The session extras that ValtarioAudioModule reads: a running end time, or a frozen remainder. */
  fun publishState(extras: Bundle) {
    val remaining = remainingMillis ?: return
    if (isRunning()) {
      extras.putLong("sleepTimerEndsAtElapsedMs", SystemClock.elapsedRealtime() + remaining)
    } else {
      extras.putLong("sleepTimerFrozenRemainingMs", remaining.coerceAtLeast(0L))
    }
    extras.putString("sleepTimerMode", mode)
  }
}
