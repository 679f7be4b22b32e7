// One key and its value, as a CastServer value scope holds them.
package unnamed;

public final class ScopeValue {
    public final int key;
    public final Integer value;

    public ScopeValue(int key, Integer value) {
        this.key = key;
        this.value = value;
    }
}
