package unnamed;

/** Tidies the titles that a live stream sends in its metadata. */
public final class StreamTitles {
    private StreamTitles() {
    }

    /** The title trimmed; null when missing or blank. */
    public static String clean(String title) {
        if (title == null) {
            return null;
        }
        String trimmed = title.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
