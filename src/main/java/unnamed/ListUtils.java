package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list helpers (kotlin.collections) under the name the decompiled code uses. */
public final class ListUtils {

    private ListUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    /** A snapshot of the items as a list. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** Whether the items hold the element (by equals). */
    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** The element at the index, or null when the index is outside the list. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * The backing list's index of element index of its reversed view (Kotlin's asReversed):
     * 0 is the backing list's last element.
     */
    public static int translateIndex(int index, List<?> reversed) {
        int lastIndex = reversed.size() - 1;
        if (index < 0 || index > lastIndex) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
        }
        return lastIndex - index;
    }

    /** The first element, or null when the list is empty. */
    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** A new list of the items and then the element (Kotlin's plus). */
    public static <T> java.util.ArrayList<T> concatenate(java.util.Collection<? extends T> items, T element) {
        java.util.ArrayList<T> list = new java.util.ArrayList<>(items);
        list.add(element);
        return list;
    }

    /** The first element; NoSuchElementException when the list is empty. */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    // kpb
    /** A new list of the items and then the others (Kotlin's plus). */
    public static <T> List<T> plus(java.util.Collection<? extends T> items, Iterable<? extends T> others) {
        return CollectionsKt.plus(items, others);
    }

    /**
     * Kotlin's joinToString in the call form of its defaults mask: no limit, and the transform
     * left out when the mask's bit 5 says it takes its default.
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    // kscope: joinTo as DeclarationRenderer calls it
    /**
     * Kotlin's joinTo: appends prefix, the items through transform separated by separator, then
     * postfix. mask names the arguments left to their defaults (limit and truncated: none cut).
     */
    public static <T> StringBuilder joinTo(Iterable<? extends T> items, StringBuilder buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinTo(items, buffer, separator, prefix, postfix, -1, "...", transform);
    }
}
