/*
 * Detects a shake from three-axis sensor readings and, while the service's sleep timer runs close
 * to its end, lengthens that timer. Each reading passes a cooldown and a strength threshold, and
 * then its timestamp joins a deque of recent peaks kept in the service's shared ShakeState. When a
 * shake is found, the peaks are cleared and lastShakeMillis is stamped. The timer is then extended
 * through whichever of its countdown, paused or pending states applies, and the service is told to
 * refresh, record a stop and give feedback.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.valtario.audio.PlaybackService;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;

public final class ShakeListener implements SensorEventListener {
    public final PlaybackService service;

    public ShakeListener(PlaybackService playbackService) {
        this.service = playbackService;
    }

    /**
     * Accuracy changes are ignored, and only sensor values drive detection.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // getClass() here only forces a NullPointerException when the event or its values array is
        // null.
        sensorEvent.getClass();
        float[] values = sensorEvent.values;
        values.getClass();
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // SensorEvent.timestamp is in nanoseconds, so dividing by 1,000,000 gives the milliseconds
        // that every window below uses.
        long timestampMillis = sensorEvent.timestamp / 1000000;
        PlaybackService playbackService = this.service;
        ShakeState shakeState = playbackService.shakeState;
        SleepTimer sleepTimer = playbackService.sleepTimer;
        // sleepTimer must be assigned before the first reading arrives; if it is null, the reading
        // ends in an exception instead of being skipped.
        if (sleepTimer == null) {
            Strings.throwUninitialized("sleepTimer");
            throw null;
        }
        // Shakes only count while the sleep timer runs with at most five minutes left
        if (sleepTimer.isRunning()) {
            Long remaining = sleepTimer.getRemainingMillis();
            // A null remaining time counts as Long.MAX_VALUE, so it never passes the limit.
            if ((remaining != null ? remaining.longValue() : Long.MAX_VALUE) <= 300000) {
                ArrayDeque<Long> peaks = shakeState.peaks;
                // Ignore readings right after a handled shake or below the acceleration threshold
                if (timestampMillis - shakeState.lastShakeMillis < 2000 || ((float) Math.sqrt(z * z + (y * y + x * x))) - 9.81f < 5.8860006f) {
                    return;
                }
                if (!peaks.isEmpty()) {
                    // Compares against the newest peak, which sits at the tail of the deque.
                    // Peaks closer than 80 ms belong to the same movement
                    if (timestampMillis - peaks.last() < 80) {
                        return;
                    }
                }
                peaks.addLast(timestampMillis);
                // Peaks more than 800 ms older than the newest are dropped from the front. For
                // example, peaks at 0, 500 and 900 leave only 500 and 900, because 900 − 0 exceeds
                // 800.
                while (true) {
                    if (peaks.isEmpty()) {
                        break;
                    } else if (timestampMillis - peaks.first() <= 800) {
                        break;
                    } else {
                        peaks.removeFirst();
                    }
                }
                // Three peaks within 800 ms make a shake
                if (peaks.size() < 3) {
                    return;
                }
                // Clearing here means the next shake needs three fresh peaks after the 2000 ms
                // cooldown.
                peaks.clear();
                shakeState.lastShakeMillis = timestampMillis;
                SleepTimer timer = playbackService.sleepTimer;
                if (timer == null) {
                    Strings.throwUninitialized("sleepTimer");
                    throw null;
                }
                Long current = timer.getRemainingMillis();
                // Extend the timer by ten minutes
                if (current != null) {
                    long longValue = current.longValue();
                    // A negative remaining time is clamped to 0 first, so 120000 becomes 720000
                    // and -5000 becomes 600000.
                    if (longValue < 0) {
                        longValue = 0;
                    }
                    long extended = longValue + 600000;
                    boolean wasRunning = timer.isRunning();
                    // With a live countdown, the new total replaces the remaining time, and
                    // pause() follows when the timer was not running before, which keeps its
                    // earlier state.
                    if (timer.countdown != null) {
                        timer.setRemainingMillis(extended);
                        if (!wasRunning) {
                            timer.pause();
                        }
                    } else {
                        // Without a countdown, a paused remainder gets 600000 added; otherwise,
                        // the extended total is stored as pendingDurationMillis.
                        Long pending = (Long) timer.pausedRemainingMillis;
                        if (pending != null) {
                            timer.pausedRemainingMillis = Long.valueOf(pending.longValue() + 600000);
                        } else {
                            timer.pendingDurationMillis = Long.valueOf(extended);
                        }
                    }
                    // Only a running timer republishes its state here, while onSleepTimerChanged
                    // below runs in every case.
                    if (timer.isRunning()) {
                        timer.publishState();
                    }
                }
                playbackService.onSleepTimerChanged();
                shakeState.peaks.clear();
                // When a current track position is available, a stop is recorded for it with the
                // labels "timer" and "shake".
                Pair trackPosition = playbackService.getCurrentTrackPosition();
                if (trackPosition != null) {
                    playbackService.recordStop(((Number) trackPosition.getSecond()).longValue(), ((Number) trackPosition.getSecond()).longValue(), (String) trackPosition.getFirst(), "timer", "shake");
                }
                playbackService.playShakeFeedback();
            }
        }
    }
}
