package unnamed;

import kotlin.reflect.KProperty;

/** The getValue operator of a lazy value used as a delegated property: the value, computed on first use. */
public final class StorageAccess {
    private StorageAccess() {
    }

    public static Object getValue(StorageLazy lazy, KProperty property) {
        return lazy.invoke();
    }
}
