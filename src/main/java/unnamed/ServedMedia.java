// What CastServer serves under one published token: its source and the MIME type it is sent as.
package unnamed;

public final class ServedMedia {
    public final MediaSource source;
    public final String mimeType;

    public ServedMedia(MediaSource source, String mimeType) {
        this.source = source;
        this.mimeType = mimeType;
    }
}
