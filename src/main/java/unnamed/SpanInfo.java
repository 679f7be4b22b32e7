package unnamed;

/** One link of a text: its text, its range, and its place among the text's clickable spans. */
public final class SpanInfo {
    public String text;
    public int start;
    public int end;
    public int spanIndex;
}
