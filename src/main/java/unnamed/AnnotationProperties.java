package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** The delegated properties that annotations are read through. */
public final class AnnotationProperties {
    /** 0: AnnotationSet's annotations. */
    public static final KProperty[] properties = {
            Reflection.property1(new PropertyReference1Impl(AnnotationSet.class, "annotations", "getAnnotations()Ljava/util/List;", 0))};

    private AnnotationProperties() {
    }
}
