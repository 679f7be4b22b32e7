package unnamed

import android.os.Bundle
import android.os.SystemClock

/**
 * The sleep timer's state. A countdown runs to [endTime] on the elapsed-realtime clock; a timer
 * that ends with a unit of the book ([endTarget], the mode of `startSleepTimerAtEnd`) takes its
 * remainder from [timeLeftToTarget]. Paused playback freezes a countdown's remainder in
 * [pausedRemaining] and disarms an end target; playing again restarts either.
 */
class SleepTimer(private val timeLeftToTarget: () -> Long?) {
  /** What the state reports as `sleepTimerMode`: "timer" for a countdown, else the end target. */
  var mode: String? = null
  var endTime: Long? = null
  var pausedRemaining: Long? = null
  var endTarget: String? = null
  var armed = false

  fun isSet() = endTime != null || pausedRemaining != null || endTarget != null

  fun isRunning() = endTime != null || (endTarget != null && armed)

  /** Null when the end target's time is not known yet (its part still preparing). */
  val remainingMillis: Long?
    get() = endTime?.let { it - SystemClock.elapsedRealtime() } ?: pausedRemaining ?: endTarget?.let { timeLeftToTarget() }

  fun start(durationMs: Long) {
    clear()
    mode = "timer"
    endTime = SystemClock.elapsedRealtime() + durationMs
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
    if (running) endTime = SystemClock.elapsedRealtime() + ms else pausedRemaining = ms
  }

  /** Freezes a countdown's remainder (floored at zero) and disarms an end target. */
  fun pause() {
    endTime?.let { pausedRemaining = (it - SystemClock.elapsedRealtime()).coerceAtLeast(0L) }
    endTime = null
    armed = false
  }

  /** A frozen remainder becomes an end time again: 90000 ms left at time 1000 ends at 91000. */
  fun resume() {
    if (endTarget != null) {
      armed = true
    } else {
      pausedRemaining?.let { endTime = SystemClock.elapsedRealtime() + it }
      pausedRemaining = null
    }
  }

  fun clear() {
    mode = null
    endTime = null
    pausedRemaining = null
    endTarget = null
    armed = false
  }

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
