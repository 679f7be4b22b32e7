// A reader that counts the reads posted to it and not yet done (TaskRunnable2's default kind counts one down).
package unnamed;

public final class ReaderWorker {
    public int pendingCount;
}
