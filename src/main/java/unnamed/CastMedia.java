package unnamed;

/**
 * The media a cast receiver is asked to play: the URL it fetches (the phone's HTTP server for
 * local files), its MIME type, the tags it shows, the duration (0 when unknown), whether it is a
 * live stream rendered on the phone.
 */
public final class CastMedia {
    public final String url;
    public final String mime;
    public final String title;
    public final String artist;
    public final String album;
    public final String artwork;
    public final long durationMs;
    public final boolean live;

    public CastMedia(String url, String mime, String title, String artist, String album, String artwork, long durationMs, boolean live) {
        this.url = url;
        this.mime = mime;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.artwork = artwork;
        this.durationMs = durationMs;
        this.live = live;
    }
}
