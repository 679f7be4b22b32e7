package unnamed;

/** Delivers a player callback on the handler's thread; kind 6 reports a released audio track. */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final PlayerCallback callback;

    public CallbackRunnable(int kind, PlayerCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 6) {
            callback.onTrackReleased();
        }
    }
}
