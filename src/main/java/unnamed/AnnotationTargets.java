/*
 * Maps each Java ElementType name to the set of Kotlin annotation targets it covers. The map is
 * filled once, in the static block, as a HashMap keyed by the name string.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import kotlin.annotation.AnnotationTarget;

/** The Kotlin annotation targets that each Java annotation target (java.lang.annotation.ElementType's names) stands for. */
public final class AnnotationTargets {
    /**
     * A name that is never put here, such as MODULE, gets null from get, not an empty set.
     */
    public static final Map<String, EnumSet<AnnotationTarget>> MAPPING = new HashMap<>();

    static {
        // PACKAGE is a known name that stands for no Kotlin target, so it maps to an empty set.
        MAPPING.put("PACKAGE", EnumSet.noneOf(AnnotationTarget.class));
        MAPPING.put("TYPE", EnumSet.of(AnnotationTarget.CLASS, AnnotationTarget.FILE));
        MAPPING.put("ANNOTATION_TYPE", EnumSet.of(AnnotationTarget.ANNOTATION_CLASS));
        MAPPING.put("TYPE_PARAMETER", EnumSet.of(AnnotationTarget.TYPE_PARAMETER));
        MAPPING.put("FIELD", EnumSet.of(AnnotationTarget.FIELD));
        MAPPING.put("LOCAL_VARIABLE", EnumSet.of(AnnotationTarget.LOCAL_VARIABLE));
        MAPPING.put("PARAMETER", EnumSet.of(AnnotationTarget.VALUE_PARAMETER));
        MAPPING.put("CONSTRUCTOR", EnumSet.of(AnnotationTarget.CONSTRUCTOR));
        // A Java method annotation can apply to a function or to either property accessor.
        MAPPING.put("METHOD", EnumSet.of(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER));
        MAPPING.put("TYPE_USE", EnumSet.of(AnnotationTarget.TYPE));
    }

    private AnnotationTargets() {
    }
}
