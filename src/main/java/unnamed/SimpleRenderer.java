package unnamed;

/** kotlin-reflect's plain renderer: types as they are, parameters' default values as nothing. */
public final class SimpleRenderer {
    public static final SimpleRenderer INSTANCE = new SimpleRenderer();

    public final RenderOption[] options = {
            new RenderOption("typeNormalizer", ValueMapper.SAME_TYPE),
            new RenderOption("defaultParameterValueRenderer", ValueMapper.EMPTY_TEXT)};

    private SimpleRenderer() {
    }
}
