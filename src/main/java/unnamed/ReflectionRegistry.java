package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;

/** Kotlin's kotlin.jvm.internal.Reflection as R8 left it: its factory, which makes the KProperty of a delegated property from the compiler's reference. */
public final class ReflectionRegistry {
    public static final ReflectionRegistry factory = new ReflectionRegistry();

    private ReflectionRegistry() {
    }

    public KMutableProperty1 property(MutablePropertyReference1 reference) {
        return Reflection.mutableProperty1(reference);
    }
}
