// A text file of lines separated (not ended) by "\n", as DispatchTask appends to and filters it.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public final class LineFile {
    public final String path;

    public LineFile(String path) {
        this.path = path;
    }

    /** The file's lines; none while the file is missing or empty. */
    public ArrayList lines() throws IOException {
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return new ArrayList();
        }
        String text = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
        return new ArrayList(Arrays.asList(text.split("\n", -1)));
    }

    /** The file's length in bytes (0 while it is missing). */
    public long size() {
        return new File(path).length();
    }
}
