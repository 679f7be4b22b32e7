/*
 * Margin layout params that add a gravity and an anchor view id; the int-based constructors
 * default to a width of -2 and start-and-vertically-centered gravity.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorId;
    public int gravity;

    public GravityLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GravityLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }

    /**
     * Margins and gravity are copied from the source; anchorId is not copied and stays 0.
     */
    public GravityLayoutParams(GravityLayoutParams gravityLayoutParams) {
        super((ViewGroup.MarginLayoutParams) gravityLayoutParams);
        this.gravity = 0;
        this.gravity = gravityLayoutParams.gravity;
    }

    /**
     * Width is -2, the WRAP_CONTENT value of ViewGroup.LayoutParams, and the argument becomes the
     * height.
     */
    public GravityLayoutParams(int height) {
        this(height, null);
        this.anchorId = 0;
        this.gravity = 8388627;
    }

    public GravityLayoutParams(int height, Object ignored) {
        super(-2, height);
        // Gravity.START | Gravity.CENTER_VERTICAL
        this.gravity = 8388627;
    }

    /**
     * Both dimensions are -2 because the delegated call passes -2 as the height; only gravity
     * comes from the argument.
     */
    public GravityLayoutParams(int gravity, int ignored) {
        this(-2, null);
        this.anchorId = 0;
        this.gravity = gravity;
    }
}
