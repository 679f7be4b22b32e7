package unnamed;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

/** Reads lazily computed values as property delegates. */
public final class LazyValues {
    private LazyValues() {
    }

    /** The value, computed on first read; the property is the one delegated to it. */
    public static Object getValue(Lazy lazy, KProperty property) {
        return lazy.getValue();
    }
}
