// Stand-in for expo-file-system's EncodingType (host runtime): how file content is encoded as a string.
package expo.modules.filesystem;

public enum EncodingType {
    UTF8,
    BASE64,
}
