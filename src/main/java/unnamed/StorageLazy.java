package unnamed;

import kotlin.jvm.functions.Function0;

/** A scope's lazily computed value (never null): a LazyValueImpl under the scope's storage. */
public final class StorageLazy extends LazyValueImpl {
    public StorageLazy(StorageManager storageManager, Function0 computation) {
        super(storageManager, computation);
    }
}
