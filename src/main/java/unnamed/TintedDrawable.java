package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A tab icon shown in its own colours (IconTinting.ORIGINAL): a tint the tab bar gives it is dropped, clearing any on the icon. */
public final class TintedDrawable extends DrawableWrapper {
    public TintedDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        super.setTintList(null);
    }
}
