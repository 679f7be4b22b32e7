package unnamed;

import android.view.DisplayCutout;

/** The display cutout of a window, as WindowInsetsCompat's impls hand it out (androidx's DisplayCutoutCompat). */
public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }
}
