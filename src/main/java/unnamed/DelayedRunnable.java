package unnamed;

/** A follow-up posted after an attach; kind 28 runs onMissing if the session was released meanwhile. */
public final class DelayedRunnable implements Runnable {
    public final SessionHost session;
    public final int kind;
    public final Thunk onMissing;

    public DelayedRunnable(SessionHost session, int kind, Thunk onMissing) {
        this.session = session;
        this.kind = kind;
        this.onMissing = onMissing;
    }

    @Override
    public void run() {
        if (kind == 28 && session.released) {
            onMissing.invoke();
        }
    }
}
