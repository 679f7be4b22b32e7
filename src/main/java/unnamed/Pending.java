package unnamed;

/** Listening that runs since a moment (elapsedRealtime), from a place. */
public final class Pending {
    public final SessionRef ref;
    public final long since;

    public Pending(SessionRef ref, long since) {
        this.ref = ref;
        this.since = since;
    }
}
