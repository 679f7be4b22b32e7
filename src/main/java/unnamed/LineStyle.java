/*
 * Five line drawing styles in declaration order, plus one shared EnumLookup.
 */
package unnamed;

public enum LineStyle {
    SOLID,
    DOUBLE,
    DOTTED,
    DASHED,
    WAVY;

    public static final EnumLookup LOOKUP = new EnumLookup(9);
}
