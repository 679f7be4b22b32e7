// A state that a posted task (TaskRunnable2 kind 28) switches off.
package unnamed;

public interface StateSwitch {
    void set(boolean on);
}
