package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The Kotlin classes that Java classes stand for (java.lang.String for kotlin.String, java.util.List for kotlin.collections.List...). */
public final class JvmNames {
    /** The name of Java's function interfaces before their arity; kotlin.jvm.functions.Function2 is kotlin.Function2. */
    public static final String prefix = "kotlin.jvm.functions.Function";

    /** Kotlin class paths by Java fq name. */
    private static final Map<String, String> KOTLIN_PATHS = new HashMap<>();

    static {
        String[][] lang = {{"Object", "Any"}, {"String", "String"}, {"CharSequence", "CharSequence"}, {"Throwable", "Throwable"},
                {"Cloneable", "Cloneable"}, {"Number", "Number"}, {"Comparable", "Comparable"}, {"Enum", "Enum"},
                {"annotation.Annotation", "Annotation"}, {"Boolean", "Boolean"}, {"Character", "Char"}, {"Byte", "Byte"},
                {"Short", "Short"}, {"Integer", "Int"}, {"Long", "Long"}, {"Float", "Float"}, {"Double", "Double"}};
        for (String[] pair : lang) {
            KOTLIN_PATHS.put("java.lang." + pair[0], "kotlin/" + pair[1]);
        }
        KOTLIN_PATHS.put("java.lang.Iterable", "kotlin/collections/Iterable");
        for (String name : new String[]{"Iterator", "ListIterator", "Collection", "List", "Set", "Map", "Map.Entry"}) {
            KOTLIN_PATHS.put("java.util." + name, "kotlin/collections/" + name);
        }
    }

    private JvmNames() {
    }

    /** The Kotlin class that the Java class of this fq name stands for, or null when it stands for none. */
    public static JvmClassLike toJavaClass(QualifiedName javaName) {
        String path = KOTLIN_PATHS.get(javaName.name);
        if (path == null && javaName.name.startsWith(prefix) && javaName.name.substring(prefix.length()).matches("[0-9]+")) {
            path = "kotlin/Function" + javaName.name.substring(prefix.length());
        }
        return path != null ? TypeResolver.resolve(Strings.toSegments(path)) : null;
    }
}
