// A change waiting to be applied, which a posted task (TaskRunnable2 kind 13) applies.
package unnamed;

public interface PendingUpdate {
    void apply();
}
