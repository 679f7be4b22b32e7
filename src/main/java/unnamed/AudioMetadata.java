package unnamed;

import java.util.Collections;
import java.util.Map;

/** The tags a book file's container holds beyond the platform retriever's: the raw tags by id, its media type and genre. */
public final class AudioMetadata {
    public final Map<String, String> idTags;
    public final String mediaType;
    public final String genre;

    /** No tags found. */
    public AudioMetadata() {
        this(Collections.emptyMap(), null, null);
    }

    public AudioMetadata(Map<String, String> idTags, String mediaType, String genre) {
        this.idTags = idTags;
        this.mediaType = mediaType;
        this.genre = genre;
    }
}
