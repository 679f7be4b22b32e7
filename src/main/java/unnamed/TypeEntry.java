package unnamed;

import io.github.expo.modules.v2.types.TypeDescriptor;

/** A registered type, compared by identity; parametrized is the generic type entries are described with. */
public final class TypeEntry {
    public static final TypeDescriptor.Parametrized parametrized = new TypeDescriptor.Parametrized(TypeEntry.class);
}
