// Maps a Kotlin class name of metadata ("kotlin/Int", "kotlin/collections/Map.Entry") to its JVM descriptor.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DescriptorMapper {
    /**
     * Keys are Kotlin class ids that start with "kotlin/", and values are JVM descriptors. Only
     * the static block fills the map, and mapClass only reads it.
     */
    private static final Map<String, String> MAP = new HashMap<>();

    static {
        // The array holds pairs of a Kotlin name and its primitive descriptor letter, so the loop
        // steps by two. For example, i = 8 maps "kotlin/Int" to "I" and "kotlin/IntArray" to "[I".
        String[] primitives = {"Boolean", "Z", "Char", "C", "Byte", "B", "Short", "S", "Int", "I", "Float", "F", "Long", "J", "Double", "D"};
        for (int i = 0; i < primitives.length; i += 2) {
            MAP.put("kotlin/" + primitives[i], primitives[i + 1]);
            MAP.put("kotlin/" + primitives[i] + "Array", "[" + primitives[i + 1]);
        }
        // Unit is put directly rather than through add, because its descriptor is the bare "V" and
        // not an "L...;" reference.
        MAP.put("kotlin/Unit", "V");
        add("Any", "java/lang/Object");
        add("Nothing", "java/lang/Void");
        add("Annotation", "java/lang/annotation/Annotation");
        for (String name : new String[] {"String", "CharSequence", "Throwable", "Cloneable", "Number", "Comparable", "Enum"}) {
            add(name, "java/lang/" + name);
        }
        for (String name : new String[] {"Iterator", "Collection", "List", "Set", "Map", "ListIterator"}) {
            add("collections/" + name, "java/util/" + name);
            // The read-only and Mutable forms share one java.util interface. For example,
            // "kotlin/collections/MutableList" maps to "Ljava/util/List;".
            add("collections/Mutable" + name, "java/util/" + name);
        }
        add("collections/Iterable", "java/lang/Iterable");
        add("collections/MutableIterable", "java/lang/Iterable");
        // Kotlin ids separate nested classes with a dot, while JVM internal names use "$".
        add("collections/Map.Entry", "java/util/Map$Entry");
        add("collections/MutableMap.MutableEntry", "java/util/Map$Entry");
        // This covers arities 0 to 22, 23 each. Every KFunctionN maps to the single
        // "kotlin/reflect/KFunction".
        for (int i = 0; i <= 22; i++) {
            add("Function" + i, "kotlin/jvm/functions/Function" + i);
            add("reflect/KFunction" + i, "kotlin/reflect/KFunction");
        }
        for (String name : new String[] {"Char", "Byte", "Short", "Int", "Float", "Long", "Double", "String", "Enum"}) {
            // For example, "kotlin/Int.Companion" maps to
            // "Lkotlin/jvm/internal/IntCompanionObject;".
            add(name + ".Companion", "kotlin/jvm/internal/" + name + "CompanionObject");
        }
    }

    private DescriptorMapper() {
    }

    private static void add(String kotlinName, String javaInternalName) {
        MAP.put("kotlin/" + kotlinName, "L" + javaInternalName + ";");
    }

    /** The mapped descriptor; any other class "Lpkg/Outer$Inner;". */
    public static String mapClass(String classId) {
        String mapped = MAP.get(classId);
        // Slashes are kept and dots become "$", so "a/b/C.D" maps to "La/b/C$D;". A null id throws
        // NullPointerException from replace.
        return mapped != null ? mapped : "L" + classId.replace('.', '$') + ";";
    }
}
