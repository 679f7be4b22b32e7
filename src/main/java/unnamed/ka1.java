package unnamed;

import android.view.DisplayCutout;

/** The display cutout of a window, as WindowInsetsCompat's impls hand it out (androidx's DisplayCutoutCompat). */
public final class ka1 {
    public final DisplayCutout cutout;

    public ka1(DisplayCutout cutout) {
        this.cutout = cutout;
    }
}
