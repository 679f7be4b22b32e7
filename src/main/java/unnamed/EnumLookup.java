package unnamed;

/**
 * The shared instance that an enum (LineStyle, TextTransform) makes when it initializes. One
 * class serves several such roles, told apart by kind; both enums make kind 9.
 */
public final class EnumLookup {
    public final int kind;

    public EnumLookup(int kind) {
        this.kind = kind;
    }
}
