// A key whose value changed, told to every registration (SwitchedRunnable's case 13).
package unnamed;

public final class KeyChange {
    public final Object key;

    public KeyChange(Object key) {
        this.key = key;
    }
}
