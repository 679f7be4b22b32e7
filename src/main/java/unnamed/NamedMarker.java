package unnamed;

/** kotlin-reflect's ModuleCapability: a key of a module's capabilities, known by its name. */
public final class NamedMarker {
    public final String name;
    public final int kind;

    public NamedMarker(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return name;
    }
}
