// A queue that a posted task (TaskRunnable2 kind 27) drains.
package unnamed;

public interface QueueDrainer {
    void drain();
}
