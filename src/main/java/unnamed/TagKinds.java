package unnamed;

import android.media.MediaMetadataRetriever;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * A book's tags by kind, as MediaMetadataExtractor answers them (kindTags): narrator, series and
 * its part, ISRC, media type and genre from the parsed tags; the genre from the platform
 * retriever's tag when the file's own tags hold none.
 */
public final class TagKinds {
    public final String narrator;
    public final String series;
    public final String seriesPart;
    public final String isrc;
    public final String mediaType;
    public final String genre;

    public TagKinds(String narrator, String series, String seriesPart, String isrc, String mediaType, String genre) {
        this.narrator = narrator;
        this.series = series;
        this.seriesPart = seriesPart;
        this.isrc = isrc;
        this.mediaType = mediaType;
        this.genre = genre;
    }

    /** reader answers the retriever's tag of a METADATA_KEY_ (null when missing). */
    public static TagKinds groupByKind(Function1<Integer, String> reader, AudioMetadata metadata) {
        String genre = metadata.genre != null ? metadata.genre : reader.invoke(MediaMetadataRetriever.METADATA_KEY_GENRE);
        return new TagKinds(metadata.narrator, metadata.series, metadata.seriesPart, metadata.isrc, metadata.mediaType, genre);
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("narrator", narrator);
        map.put("series", series);
        map.put("seriesPart", seriesPart);
        map.put("isrc", isrc);
        map.put("mediaType", mediaType);
        map.put("genre", genre);
        return map;
    }
}
