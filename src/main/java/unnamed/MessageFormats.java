package unnamed;

/** Message building for index checks. */
public final class MessageFormats {
    private MessageFormats() {
    }

    /** "prefix first separator second", e.g. "index: 5, size: 3". */
    public static String formatPair(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}
