// kotlinx.coroutines' package-private UndispatchedMarker, reached by reflection: the context key of undispatched starts.
package unnamed;

import java.lang.reflect.Field;

import kotlin.coroutines.CoroutineContext;

public final class UndispatchedMarker {
    /** The marker object, which is its own key. */
    public static final CoroutineContext.Key KEY = load();

    private UndispatchedMarker() {
    }

    private static CoroutineContext.Key load() {
        try {
            Field instance = Class.forName("kotlinx.coroutines.UndispatchedMarker").getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            return (CoroutineContext.Key) instance.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
