/*
 * Fills, once when the class loads, a map from each of Kotlin's eight read-only collection names
 * in kotlin.collections to its mutable counterpart; callers read readOnlyToMutable directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Kotlin's read-only collection classes and their mutable counterparts, by qualified name. */
public final class ClassMappings {
    public static final Map<QualifiedName, QualifiedName> readOnlyToMutable = new HashMap<>();

    static {
        String[][] pairs = {{"Iterable", "MutableIterable"}, {"Iterator", "MutableIterator"}, {"ListIterator", "MutableListIterator"},
                {"Collection", "MutableCollection"}, {"List", "MutableList"}, {"Set", "MutableSet"}, {"Map", "MutableMap"},
                {"Map.Entry", "MutableMap.MutableEntry"}};
        for (String[] pair : pairs) {
            // Both sides get the full package prefix, so a nested name keeps its dot, e.g.
            // kotlin.collections.Map.Entry maps to kotlin.collections.MutableMap.MutableEntry.
            readOnlyToMutable.put(new QualifiedName("kotlin.collections." + pair[0]), new QualifiedName("kotlin.collections." + pair[1]));
        }
    }

    private ClassMappings() {
    }
}
