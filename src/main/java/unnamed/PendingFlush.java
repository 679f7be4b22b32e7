// Buffered work that a posted task (TaskRunnable2 kind 20) flushes.
package unnamed;

public interface PendingFlush {
    void flush();
}
