package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.valtario.R;

/**
 * TintedSeekBar's attributes (AppCompatSeekBar styleable): the bar's thumb, and the tinted mark ({@link #thumb})
 * drawn at each step of the bar, whose state the bar keeps in step with its own.
 */
public final class TintHelper {
    public final SeekBar view;
    public Drawable thumb;

    public TintHelper(SeekBar view) {
        this.view = view;
    }

    public final void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        try {
            Drawable barThumb = a.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
            if (barThumb != null) {
                view.setThumb(barThumb);
            }
            Drawable mark = a.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
            ColorStateList tint = a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            if (mark != null) {
                if (tint != null) {
                    mark = mark.mutate();
                    mark.setTintList(tint);
                }
                mark.setCallback(view);
                mark.setLayoutDirection(view.getLayoutDirection());
                if (mark.isStateful()) {
                    mark.setState(view.getDrawableState());
                }
            }
            thumb = mark;
        } finally {
            a.recycle();
        }
        view.invalidate();
    }

    /** Draws the mark at each of the bar's max + 1 steps, centred on the bar's line; nothing for max 0 or 1. */
    public final void drawTick(Canvas canvas) {
        Drawable mark = thumb;
        int count = view.getMax();
        if (mark == null || count <= 1) {
            return;
        }
        int w = mark.getIntrinsicWidth();
        int h = mark.getIntrinsicHeight();
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        mark.setBounds(-halfW, -halfH, halfW, halfH);
        float spacing = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        canvas.translate(view.getPaddingLeft(), view.getHeight() / 2);
        for (int i = 0; i <= count; i++) {
            mark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
