package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/** Window insets wrapped with the impl for the running API level (androidx's WindowInsetsCompat). */
public final class InsetsCompat {
    public final WindowInsetsBase impl;

    private InsetsCompat(WindowInsets insets) {
        this.impl = Build.VERSION.SDK_INT >= 28 ? new CutoutWindowInsets(this, insets) : new WindowInsetsBase(this, insets);
    }

    /** Wraps insets; with an attached view, the root view's cutout and system UI flags come along. */
    public static InsetsCompat toCompat(View view, WindowInsets insets) {
        InsetsCompat result = new InsetsCompat(Objects.requireNonNull(insets));
        if (view != null && view.isAttachedToWindow()) {
            WindowInsets rootInsets = view.getRootWindowInsets();
            if (rootInsets != null && Build.VERSION.SDK_INT >= 28) {
                result.impl.cachedDisplayCutout = rootInsets.getDisplayCutout();
            }
            result.impl.mask = view.getRootView().getWindowSystemUiVisibility();
        }
        return result;
    }
}
