package unnamed;

/** A Kotlin name as the metadata reader keeps it (Kotlin's Name): an identifier, or a special name in angle brackets. */
public final class SymbolName {
    private final String name;
    public final boolean special;

    private SymbolName(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    public static SymbolName identifier(String name) {
        return new SymbolName(name, false);
    }

    /** A special name, such as "<Error property>"; it must be written in angle brackets. */
    public static SymbolName special(String name) {
        if (!name.startsWith("<")) {
            throw new IllegalArgumentException("special name must start with '<': " + name);
        }
        return new SymbolName(name, true);
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SymbolName && ((SymbolName) other).name.equals(name) && ((SymbolName) other).special == special;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (special ? 1 : 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
