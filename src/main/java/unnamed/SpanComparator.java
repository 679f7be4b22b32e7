package unnamed;

import android.text.Spanned;

import java.util.Comparator;

/** Orders spans of a text by where they start in it (kind 1, the only kind made). */
public final class SpanComparator implements Comparator<Object> {
    public final int kind;
    public final Spanned spanned;

    public SpanComparator(int kind, Spanned spanned) {
        this.kind = kind;
        this.spanned = spanned;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(spanned.getSpanStart(first), spanned.getSpanStart(second));
    }
}
