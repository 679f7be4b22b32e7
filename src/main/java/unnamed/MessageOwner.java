package unnamed;

/** Owner of a {@link ResultMessageCallback}: the lock its message handling runs under. */
public final class MessageOwner {
    public final Object lock = new Object();
}
