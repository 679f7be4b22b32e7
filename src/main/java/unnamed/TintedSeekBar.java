/*
 * Extends SeekBar so that thumb handling and tick drawing are handed to a TintHelper created after
 * ThemeUtils.checkAppCompatTheme. Drawable state changes are pushed to the helper's thumb, and the
 * view is redrawn only when setState reports a change. State jumps also end the thumb's
 * transitions. Each draw pass paints the helper's ticks over the normal seek bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import app.valtario.R;

/**
 * Implements the feature to tint a {@link SeekBar}'s thumb.
 */
public final class TintedSeekBar extends SeekBar {

    public final TintHelper tintHelper;

    public TintedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        tintHelper = new TintHelper(this);
        tintHelper.init(attrs, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable thumb = tintHelper.thumb;
        View view = tintHelper.view;
        if (thumb != null && thumb.isStateful()) {
            if (thumb.setState(view.getDrawableState())) {
                view.invalidateDrawable(thumb);
            }
        }
    }
    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        Drawable thumb = tintHelper.thumb;
        if (thumb != null) {
            thumb.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tintHelper.drawTick(canvas);
    }
}
