// The media types the cast code tells receivers: audio and image types by file extension, and the playlist types.
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class MimeTypes {
    public static final Map<String, String> AUDIO_TYPES = MapBuilder.mapOf(
            new Pair<>("mp3", "audio/mpeg"), new Pair<>("m4a", "audio/mp4"), new Pair<>("m4b", "audio/mp4"), new Pair<>("mp4", "audio/mp4"),
            new Pair<>("aac", "audio/aac"), new Pair<>("flac", "audio/flac"), new Pair<>("ogg", "audio/ogg"), new Pair<>("oga", "audio/ogg"),
            new Pair<>("opus", "audio/ogg"), new Pair<>("wav", "audio/wav"));
    public static final Map<String, String> IMAGE_TYPES = MapBuilder.mapOf(
            new Pair<>("jpg", "image/jpeg"), new Pair<>("jpeg", "image/jpeg"), new Pair<>("png", "image/png"), new Pair<>("webp", "image/webp"), new Pair<>("gif", "image/gif"));
    public static final Set<String> PLAYLIST_TYPES = ArrayUtils.setOf(new String[]{"application/x-mpegurl", "application/vnd.apple.mpegurl", "audio/x-mpegurl", "audio/mpegurl"});

    private MimeTypes() {
    }

    /** The lowercase extension of a file name or URL path ("" without one); a query or fragment is not part of it. */
    public static String extension(String name) {
        String path = name;
        int end = path.length();
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        path = path.substring(0, end);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }
}
