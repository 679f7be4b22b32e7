package unnamed;

/** A dot-separated Kotlin name, such as a package or a class inside its package ("Outer.Inner"). */
public final class QualifiedName {
    public final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    /** The last segment of the name. */
    public final Identifier shortName() {
        return Identifier.identifier(name.substring(name.lastIndexOf('.') + 1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedName && name.equals(((QualifiedName) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    // ares
    /** The name without its last segment: the package of a top-level class; empty for a one-segment name. */
    public final QualifiedName parent() {
        int dot = name.lastIndexOf('.');
        return new QualifiedName(dot < 0 ? "" : name.substring(0, dot));
    }
}
