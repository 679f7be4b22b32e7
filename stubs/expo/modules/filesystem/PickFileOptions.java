// Stand-in for expo-file-system's PickFileOptions record (host runtime): where the file picker starts, what it offers and whether it picks several files.
package expo.modules.filesystem;

import android.net.Uri;

import java.util.List;

public final class PickFileOptions {
    public Uri initialUri;
    public List<String> mimeTypes;
    public boolean multipleFiles;
}
