package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection and array helpers (kotlin.collections) under the name the decompiled code uses. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Adds every element to the collection; true when it changed. */
    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(target, elements);
    }
}
