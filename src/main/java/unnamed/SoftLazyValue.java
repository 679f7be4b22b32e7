// kotlin-reflect's LazySoftVal: a value held softly, recomputed by its initializer once the collector clears it.
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftLazyValue {
    private final LazyInitializer initializer;
    private volatile SoftReference<Object> reference;

    /** The initial value, when given, is held until first cleared. */
    public SoftLazyValue(InitialValue initialValue, LazyInitializer initializer) {
        this.initializer = initializer;
        if (initialValue != null) {
            reference = new SoftReference<>(initialValue.value);
        }
    }

    public Object invoke() {
        SoftReference<Object> current = reference;
        Object value = current == null ? null : current.get();
        if (value == null) {
            value = initializer.invoke();
            reference = new SoftReference<>(value);
        }
        return value;
    }
}
