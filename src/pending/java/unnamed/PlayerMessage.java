package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public int mediaItemIndex;
    public final zp1 playerInternal;
    public Object payload;
    public Looper looper;
    public long positionMs;

    public final kn4 target;

    public final pn6 timeline;
    public boolean deleteAfterDelivery;
    public boolean isDelivered;
    public boolean isSent;
    public int windowIndex;

    public PlayerMessage(zp1 playerInternal, kn4 target, pn6 timeline, int windowIndex, Looper looper) {
        this.playerInternal = playerInternal;
        this.target = target;
        this.timeline = timeline;
        this.looper = looper;
        this.windowIndex = windowIndex;
        // An unset position means delivery without a position, which send allows only when
        // deleteAfterDelivery is true.
        this.positionMs = -9223372036854775807L;
        this.deleteAfterDelivery = true;
    }

    /**
     * Valid only after send.
     */
    public final synchronized void markDelivered() {
        ev2.B(this.isSent);
        this.isDelivered = true;
        notifyWaiters(false);
    }

    public final synchronized void notifyWaiters(boolean z) {
        notifyAll();
    }

    /**
     * Sends at most once. After the internal player is released or its thread has ended, the
     * message is dropped with a warning and waiters are still woken.
     */
    public final void send() {
        ev2.B(!this.isSent);
        if (this.positionMs == -9223372036854775807L) {
            ev2.q(this.deleteAfterDelivery);
        }
        this.isSent = true;
        zp1 internal = this.playerInternal;
        if (internal.F2 || !internal.e2.getThread().isAlive()) {
            s82.Z("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            notifyWaiters(false);
        } else {
            internal.Z.c(14, this).b();
        }
    }

    /**
     * Allowed only before send and with a set position. The index must be below the window count
     * unless the timeline is empty.
     */
    public final void setPosition(int windowIndex, long positionMs) {
        ev2.B(!this.isSent);
        ev2.q(positionMs != -9223372036854775807L);
        if (windowIndex < 0 || (!this.timeline.p() && windowIndex >= this.timeline.o())) {
            throw new ag0();
        }
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
