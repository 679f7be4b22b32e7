package unnamed;

import java.util.Collections;
import java.util.Map;

/** The tags a book file's container holds beyond the platform retriever's: the raw tags by id, narrator, series and its part, ISRC, its media type and genre. */
public final class AudioMetadata {
    public final Map<String, String> idTags;
    public final String narrator;
    public final String series;
    public final String seriesPart;
    public final String isrc;
    public final String mediaType;
    public final String genre;

    /** No tags found. */
    public AudioMetadata() {
        this(Collections.emptyMap(), null, null, null, null, null, null);
    }

    public AudioMetadata(Map<String, String> idTags, String narrator, String series, String seriesPart, String isrc, String mediaType, String genre) {
        this.idTags = idTags;
        this.narrator = narrator;
        this.series = series;
        this.seriesPart = seriesPart;
        this.isrc = isrc;
        this.mediaType = mediaType;
        this.genre = genre;
    }
}
