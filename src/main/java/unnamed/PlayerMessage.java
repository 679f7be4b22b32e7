/*
 * A message for a target, posted to PlayerInternal's handler as message 14 with itself as payload.
 * Position and window are set before send, send runs once, and markDelivered may follow only after
 * send. Waiting threads are woken through this object's monitor on delivery or when sending is
 * skipped.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Log;

public final class PlayerMessage {
    public int mediaItemIndex;
    public final PlayerInternal playerInternal;
    public Object payload;
    // What the target is asked to do (its handleMessage's message type).
    public int type;
    public Looper looper;
    public long positionMs;

    public final androidx.media3.exoplayer.PlayerMessage.Target target;

    public final Timeline timeline;
    public boolean deleteAfterDelivery;
    public boolean isDelivered;
    public boolean isSent;
    public int windowIndex;

    public PlayerMessage(PlayerInternal playerInternal, androidx.media3.exoplayer.PlayerMessage.Target target, Timeline timeline, int windowIndex, Looper looper) {
        this.playerInternal = playerInternal;
        this.target = target;
        this.timeline = timeline;
        this.looper = looper;
        this.windowIndex = windowIndex;
        // positionMs starts as the unset marker that send treats as having no delivery position,
        // and deleteAfterDelivery starts true.
        this.positionMs = -9223372036854775807L;
        this.deleteAfterDelivery = true;
    }

    /**
     * Legal only after send; sets isDelivered and then wakes waiting threads.
     */
    public final synchronized void markDelivered() {
        Strings.check(this.isSent);
        this.isDelivered = true;
        notifyWaiters(false);
    }

    /**
     * The flag is not read; each call wakes every thread waiting on this object's monitor.
     */
    public final synchronized void notifyWaiters(boolean z) {
        notifyAll();
    }

    /**
     * A message without a position must keep deleteAfterDelivery true.
     */
    public final void send() {
        Strings.check(!this.isSent);
        if (this.positionMs == -9223372036854775807L) {
            Strings.checkArgument(this.deleteAfterDelivery);
        }
        this.isSent = true;
        PlayerInternal internal = this.playerInternal;
        // After release, or once the playback thread has died, nothing is posted and waiters are
        // woken at once.
        if (internal.released || !internal.playbackLooper.getThread().isAlive()) {
            Log.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            notifyWaiters(false);
        } else {
            internal.handler.obtainMessage(14, this).sendToTarget();
        }
    }

    public final void setPosition(int windowIndex, long positionMs) {
        Strings.check(!this.isSent);
        Strings.checkArgument(positionMs != -9223372036854775807L);
        // Negative indices always fail; the upper bound is checked only against a non-empty
        // timeline, so with an empty timeline any non-negative index is accepted.
        if (windowIndex < 0 || (!this.timeline.isEmpty() && windowIndex >= this.timeline.getWindowCount())) {
            throw new IllegalSeekPositionException(this.timeline, windowIndex, positionMs);
        }
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
