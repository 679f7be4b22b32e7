// Stand-in for expo-file-system's WatchEventPayload record (host runtime): one change to a watched
// path, sent to JavaScript.
package expo.modules.filesystem;

public final class WatchEventPayload {
    public WatchEventType type;
    public String path;
    public Boolean isDirectory;
    public Integer nativeEventFlags;
    public String newPath;
    public Boolean newPathIsDirectory;

    public WatchEventType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public Boolean isDirectory() {
        return isDirectory;
    }

    public Integer getNativeEventFlags() {
        return nativeEventFlags;
    }

    public String getNewPath() {
        return newPath;
    }

    public Boolean getNewPathIsDirectory() {
        return newPathIsDirectory;
    }
}
