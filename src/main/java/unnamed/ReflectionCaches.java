package unnamed;

import kotlin.reflect.KClass;

/** kotlin-reflect's caches by Java class. */
public final class ReflectionCaches {
    /** The KClass of each class, made by ValueMapper.EXACT_CONTEXT_ARG. */
    public static final ClassValueCache CACHE = new ClassValueCache(ValueMapper.EXACT_CONTEXT_ARG);

    private ReflectionCaches() {
    }

    public static KClass kotlinClass(Class<?> jClass) {
        return (KClass) CACHE.get(jClass);
    }
}
