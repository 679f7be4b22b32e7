package unnamed;

public enum TextTransform {
    NONE,
    UPPERCASE,
    LOWERCASE,
    CAPITALIZE,
    UNSET;

    public static final TransformCodecFactory LOOKUP = new TransformCodecFactory(9);
}
