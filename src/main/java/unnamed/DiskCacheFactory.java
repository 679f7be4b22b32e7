package unnamed;

import java.io.File;
import java.util.function.Supplier;

/** Supplies an image disk cache's base directory: kind 1, the app's cache directory of the config's context (Fresco's default). */
public final class DiskCacheFactory implements Supplier<File> {
    public final int kind;
    public final ImageCacheConfig config;

    public DiskCacheFactory(int kind, ImageCacheConfig config) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public File get() {
        return config.context.getApplicationContext().getCacheDir();
    }
}
