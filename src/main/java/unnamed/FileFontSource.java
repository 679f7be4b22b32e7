package unnamed;

import java.io.File;

/** A font read from a file. */
public final class FileFontSource implements FontSource {
    public final File file;

    public FileFontSource(File file) {
        this.file = file;
    }
}
