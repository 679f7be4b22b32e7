package unnamed;

import java.util.List;
import java.util.Map;

/** What MediaMetadataExtractor reads of a book: the retriever's tags, the cover, the chapters, the id tags and the tags by kind. */
public final class MediaInfo {
    public final long durationMs;
    public final String title;
    public final String album;
    public final String artist;
    public final String albumArtist;
    public final String coverPath;
    public final List chapters;
    public final Map idTags;
    public final TagKinds kindTags;

    public MediaInfo(long durationMs, String title, String album, String artist, String albumArtist, String coverPath, List chapters, Map idTags, TagKinds kindTags) {
        this.durationMs = durationMs;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.albumArtist = albumArtist;
        this.coverPath = coverPath;
        this.chapters = chapters;
        this.idTags = idTags;
        this.kindTags = kindTags;
    }
}
