// A finished toolbar icon load (react-native-screens) with its drawable, null when the icon could not be read.
package unnamed;

import android.graphics.drawable.Drawable;

public final class IconLoaded implements IconLoadResult {
    public final Drawable drawable;

    public IconLoaded(Drawable drawable) {
        this.drawable = drawable;
    }
}
