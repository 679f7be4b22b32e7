package unnamed;

/** Takes values handed to it one at a time. */
public interface SyncRunnable {
    void submit(Object value);
}
