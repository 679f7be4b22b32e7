package unnamed;

/** kotlin-reflect's compact renderer: types as they are, parameters' default values as "...". */
public final class CompactRenderer {
    public static final RenderOption[] OPTIONS = {
            new RenderOption("typeNormalizer", ValueMapper.IDENTITY_TYPE),
            new RenderOption("defaultParameterValueRenderer", ValueMapper.ELLIPSIS)};

    private CompactRenderer() {
    }
}
