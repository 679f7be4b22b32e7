package unnamed;

/**
 * The JVM extension of a type in Kotlin metadata, added for the JVM's extension provider. It holds
 * nothing yet, so any two are equal, which keeps types with equal parts equal.
 */
public final class TypeExtension {
    @Override
    public boolean equals(Object other) {
        return other instanceof TypeExtension;
    }

    @Override
    public int hashCode() {
        return TypeExtension.class.hashCode();
    }
}
