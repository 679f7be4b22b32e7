// Makes a new state from the old one (StateHolder's updates, SwitchedRunnable's case 9).
package unnamed;

public interface StateTransform {
    Object applyTo(Object state);
}
