package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The file filter that lists the download jobs (kind 1) and the silence jobs (kind 3): each job is a folder of its jobs folder. */
public final class JobFileFilter implements FileFilter {
    public final int kind;

    public JobFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
