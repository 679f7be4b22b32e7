// Stand-in for expo-file-system's WriteOptions record (host runtime): how a file is written.
package expo.modules.filesystem;

public final class WriteOptions {
    public EncodingType encoding = EncodingType.UTF8;
    public Boolean append = false;

    public EncodingType getEncoding() {
        return encoding;
    }

    public Boolean getAppend() {
        return append;
    }
}
