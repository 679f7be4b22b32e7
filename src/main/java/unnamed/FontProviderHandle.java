package unnamed;

/** emoji2's font-request config as the loader reads it: the metadata loader it hands out. */
public final class FontProviderHandle {
    public final Object loader;

    public FontProviderHandle(Object loader) {
        this.loader = loader;
    }
}
