// Stand-in for the Expo modules runtime's type descriptors (io.github.expo.modules.v2.types, host
// runtime): how the runtime describes a Kotlin type it converts values to, here a class with its
// type arguments.
package io.github.expo.modules.v2.types;

import java.util.Arrays;
import java.util.List;

public abstract class TypeDescriptor {

    /** A generic class with its type arguments, e.g. Map with String and Object. */
    public static final class Parametrized extends TypeDescriptor {
        public final Class<?> rawType;
        public final List<Class<?>> arguments;

        public Parametrized(Class<?> rawType, Class<?>... arguments) {
            this.rawType = rawType;
            this.arguments = Arrays.asList(arguments);
        }
    }
}
