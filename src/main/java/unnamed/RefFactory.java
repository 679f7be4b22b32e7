package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/** Kotlin's reflection factory for property references; without kotlin-reflect a reference is its own property. */
public class RefFactory extends ReflectionFactory {
    public PropertyRef property(PropertyRefImpl reference) {
        return (PropertyRef) property1(reference);
    }
}
