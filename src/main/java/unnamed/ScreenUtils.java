package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** react-native-screens' sizing of a screen's content: sizes given in dp are applied in pixels. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Sets the target's width and height and its top and bottom padding from the given dp values
     * (times density); a null leaves that metric as it is. mask is Kotlin's default-argument mask.
     */
    public static void applyMetrics(View target, float density, Integer width, Integer height, Integer top, Integer bottom, int mask) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (width != null) {
            params.width = Math.round(width * density);
        }
        if (height != null) {
            params.height = Math.round(height * density);
        }
        target.setLayoutParams(params);
        int paddingTop = top != null ? Math.round(top * density) : target.getPaddingTop();
        int paddingBottom = bottom != null ? Math.round(bottom * density) : target.getPaddingBottom();
        target.setPadding(target.getPaddingLeft(), paddingTop, target.getPaddingRight(), paddingBottom);
    }
}
