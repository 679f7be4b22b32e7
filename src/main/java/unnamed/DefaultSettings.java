package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds only constants: kotlinx.coroutines.Dispatchers' two static ones, Default (primary) and Unconfined (secondary).
 */
public abstract class DefaultSettings {

    public static final CoroutineDispatcher primaryMode = Dispatchers.getDefault();
    public static final CoroutineDispatcher secondaryMode = Dispatchers.getUnconfined();


}
