/*
 * Carries one loaded Drawable, set once when constructed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** A loaded image. */
public final class DrawableResult {
    public final Drawable drawable;

    public DrawableResult(Drawable drawable) {
        this.drawable = drawable;
    }
}
