/*
 * Five text-case transform options plus one shared EnumLookup instance.
 */
package unnamed;

public enum TextTransform {
    NONE,
    UPPERCASE,
    LOWERCASE,
    CAPITALIZE,
    UNSET;

    public static final EnumLookup LOOKUP = new EnumLookup(9);
}
