package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

/** InsetsCompat's impl over the platform's WindowInsets, with what the root view gave (androidx's WindowInsetsCompat.Impl20). */
public class WindowInsetsBase extends WindowInsetsImpl {
    public final WindowInsets insets;
    /** The root view's cutout, cached when the insets are wrapped with a view; null otherwise. */
    public DisplayCutout cachedDisplayCutout;
    /** The root view's system UI visibility flags, taken when the insets are wrapped with a view. */
    public int mask;

    public WindowInsetsBase(InsetsCompat host, WindowInsets insets) {
        super(host);
        this.insets = insets;
    }
}
