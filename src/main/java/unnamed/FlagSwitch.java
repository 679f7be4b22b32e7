// A flag that a posted task (TaskRunnable2 kind 18) switches off.
package unnamed;

public interface FlagSwitch {
    void set(boolean on);
}
