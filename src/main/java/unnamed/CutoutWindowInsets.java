/*
 * Wraps platform WindowInsets and adds display-cutout support on top of WindowInsetsBase. The
 * platform DisplayCutout is converted to DisplayCutoutCompat, and two instances are compared by
 * their wrapped insets, cached cutout and mask.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class CutoutWindowInsets extends WindowInsetsBase {
    public CutoutWindowInsets(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat consumeDisplayCutout() {
        // Consuming the cutout returns a new platform WindowInsets, which is wrapped again. The
        // first argument is null.
        return InsetsCompat.toCompat(null, this.insets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CutoutWindowInsets)) {
            return false;
        }
        CutoutWindowInsets cutoutWindowInsets = (CutoutWindowInsets) obj;
        // All three parts must match. A subclass instance passes the instanceof test.
        return Objects.equals(this.insets, cutoutWindowInsets.insets) && Objects.equals(this.cachedDisplayCutout, cutoutWindowInsets.cachedDisplayCutout) && WindowInsetsImpl.equalsCore(this.mask, cutoutWindowInsets.mask);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = this.insets.getDisplayCutout();
        // A window without a cutout gives null, not an empty compat object.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        // The hash uses only the insets. This stays consistent with equals, because equal objects
        // always have equal insets.
        return this.insets.hashCode();
    }
}
