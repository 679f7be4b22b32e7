package unnamed;

import java.io.File;

/** Ends a file walk whose error handler answered TERMINATE (kotlin.io's copyRecursively), naming the file. */
public final class WalkException extends kotlin.io.FileSystemException {
    public WalkException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
