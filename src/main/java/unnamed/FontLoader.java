package unnamed;

/** Loads the emoji font on the holder's executor and tells the callback the font or the failure. */
public final class FontLoader extends LoaderHolder {
    public final EmojiFontLoader fonts;

    public FontLoader(EmojiFontLoader fonts) {
        this.fonts = fonts;
    }

    public void load(FontLoadCallback callback) {
        java.util.concurrent.Executor target;
        synchronized (lock) {
            target = executor;
        }
        target.execute(() -> {
            try {
                callback.onLoaded(fonts.fetchFonts());
            } catch (Throwable e) {
                callback.onFailed(e);
            }
        });
    }
}
