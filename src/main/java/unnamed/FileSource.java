// A file to read, named by its URI (a file:// URI for a local File).
package unnamed;

import android.net.Uri;

public final class FileSource {
    public final Uri uri;

    public FileSource(Uri uri) {
        this.uri = uri;
    }
}
