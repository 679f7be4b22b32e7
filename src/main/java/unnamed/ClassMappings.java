package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Kotlin's read-only collection classes and their mutable counterparts, by qualified name. */
public final class ClassMappings {
    public static final Map<QualifiedName, QualifiedName> readOnlyToMutable = new HashMap<>();

    static {
        String[] names = {"Iterable", "Iterator", "ListIterator", "Collection", "List", "Set", "Map", "Map.Entry"};
        for (String name : names) {
            int dot = name.lastIndexOf('.');
            String mutable = name.substring(0, dot + 1) + "Mutable" + name.substring(dot + 1);
            readOnlyToMutable.put(new QualifiedName("kotlin.collections." + name), new QualifiedName("kotlin.collections." + mutable));
        }
    }

    private ClassMappings() {
    }
}
