// A view that a posted task (TaskRunnable2 kind 14) brings up to date.
package unnamed;

public interface ViewUpdater {
    void update();
}
