package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Collects a file's tags as AudioMetadataParser reads them (CallbackDispatcher's ID3 frames name it
 * Id3TagCollector): the tags by key as read, the ISRC of an ID3 frame, the media type and genre;
 * build sorts them into AudioMetadata (product ids, narrator, series and its part, ISRC).
 */
public final class AudioMetadataBuilder {
    public final LinkedHashMap<String, String> tags = new LinkedHashMap<>();
    public String isrc;
    public String mediaType;
    public String genre;

    /** A repeated key keeps its first value; an empty value is left out. */
    public void put(String key, String value) {
        if (value.length() > 0) {
            tags.putIfAbsent(key, value);
        }
    }

    public AudioMetadata build() throws IOException {
        Map<String, String> idTags = new LinkedHashMap<>();
        String narrator = null;
        String series = null;
        String seriesPart = null;
        String isrc = this.isrc;
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            String key = tag.getKey();
            String value = tag.getValue();
            if (AudioMetadataParser.isProductIdKey(key)) {
                idTags.putIfAbsent(key.toLowerCase(Locale.ROOT), value);
            } else if (AudioMetadataParser.isIsrcKey(key)) {
                if (isrc == null) isrc = value;
            } else if (AudioMetadataParser.isNarratorKey(key)) {
                if (narrator == null) narrator = value;
            } else if (AudioMetadataParser.isSeriesKey(key)) {
                if (series == null) series = value;
            } else if (AudioMetadataParser.isSeriesPartKey(key)) {
                if (seriesPart == null) seriesPart = value;
            }
        }
        return new AudioMetadata(idTags, narrator, series, seriesPart, isrc, mediaType, genre);
    }
}
