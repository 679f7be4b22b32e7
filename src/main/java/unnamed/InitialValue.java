// A value known before a lazy property first computes its own (kotlin-reflect's LazySoftVal initial value).
package unnamed;

public final class InitialValue {
    public final Object value;

    public InitialValue(Object value) {
        this.value = value;
    }
}
