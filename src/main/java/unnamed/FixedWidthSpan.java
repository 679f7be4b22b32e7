/*
 * Replaces its text range with blank space of a fixed width. draw paints nothing, and getSize
 * reports width while shaping the line metrics to the given ascent.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.facebook.react.views.text.internal.span.ReactSpan;

public final class FixedWidthSpan extends ReplacementSpan implements ReactSpan {
    public final int ascent;
    public final int width;

    public FixedWidthSpan(int i, int i2) {
        this.width = i;
        this.ascent = i2;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence text, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            int i3 = -this.ascent;
            fontMetricsInt.ascent = i3;
            fontMetricsInt.descent = 0;
            fontMetricsInt.top = i3;
            fontMetricsInt.bottom = 0;
        }
        return this.width;
    }
}
