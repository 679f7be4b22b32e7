// Stand-in for React Native's PixelUtil (host runtime): converts density-independent points to
// pixels with the display's density.
package com.facebook.react.uimanager;

import android.content.res.Resources;
import android.util.TypedValue;

public final class PixelUtil {
    private PixelUtil() {
    }

    public static float toPixelFromDIP(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public static float toDIPFromPixel(float value) {
        return value / Resources.getSystem().getDisplayMetrics().density;
    }
}
