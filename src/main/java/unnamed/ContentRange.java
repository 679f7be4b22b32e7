package unnamed;

import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A byte range of a Content-Range header; end is Integer.MAX_VALUE when the range runs to the last byte. */
public final class ContentRange {
    /** Splits "bytes 0-499/1000" into its unit and three numbers. */
    public static final Lazy SPLIT_PATTERN = LazyKt.lazy(() -> Pattern.compile("[ \\-/]"));

    public final int start;
    public final int end;

    public ContentRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
