// A feature with a pending request, which a posted task (TaskRunnable2 kind 0) clears once it has run.
package unnamed;

public final class FeatureHolder {
    public boolean pending;
}
