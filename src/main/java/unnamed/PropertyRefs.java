package unnamed;

/** Makes property references through a reflection factory. */
public final class PropertyRefs {
    private PropertyRefs() {
    }

    public static PropertyRef create(Class owner, String name, String signature, int flags, RefFactory factory) {
        return factory.property(new PropertyRefImpl(owner, name, signature, flags));
    }
}
