package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

/** kotlin-reflect's cache by class: a value computed once per Java class, on first use. */
public final class ClassValueCache {
    private final ConcurrentHashMap<Class<?>, Object> values = new ConcurrentHashMap<>();
    private final Function1 compute;

    public ClassValueCache(Function1 compute) {
        this.compute = compute;
    }

    /** The value of the class; the first one stored wins when two threads compute it at once. */
    public Object get(Class<?> jClass) {
        Object value = values.get(jClass);
        if (value == null) {
            Object computed = compute.invoke(jClass);
            value = values.putIfAbsent(jClass, computed);
            if (value == null) {
                value = computed;
            }
        }
        return value;
    }
}
