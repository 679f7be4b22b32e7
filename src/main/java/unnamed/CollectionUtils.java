package unnamed;

import java.util.Collection;

/** Kotlin's collection-size helpers (kotlin.collections) under the name the decompiled code uses. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a collection, else the default, to size a list made from the items. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
