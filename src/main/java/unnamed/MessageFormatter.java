package unnamed;

/** String-building steps that the decompiled code shares. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** Appends the number and the suffix, and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
