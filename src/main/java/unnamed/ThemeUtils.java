/*
 * Theme lookups for AppCompat widgets: resolves a theme attribute to a color or ColorStateList,
 * derives a disabled color, and logs when the theme lacks AppCompat's windowActionBar. Each
 * TypedArray obtained is recycled before the method returns or throws. The color lookups share one
 * static one-slot attribute array, and the disabled-alpha lookup reuses one TypedValue per thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import app.valtario.R;

public abstract class ThemeUtils {
    public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Both color lookups write the attribute id into this shared slot just before
     * obtainStyledAttributes.
     */
    public static final int[] TEMP_ARRAY = new int[1];
    /**
     * Filled lazily, the first time a thread needs it in getDisabledThemeAttrColor.
     */
    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    /**
     * Only logs when windowActionBar (attribute 117 of AppCompat's theme) is missing. The array is recycled on success and on failure.
     */
    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!typedArray.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
            typedArray.recycle();
        } catch (Throwable e) {
            typedArray.recycle();
            throw e;
        }
    }

    /**
     * A stateful ColorStateList gives its disabled-state color, falling back to its default color.
     * Otherwise the plain theme color is returned with its alpha scaled by the theme's
     * disabledAlpha.
     */
    public static int getDisabledThemeAttrColor(Context context, int i) {
        ColorStateList colorStateList = getThemeAttrColorStateList(context, i);
        if (colorStateList != null && colorStateList.isStateful()) {
            return colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor());
        }
        ThreadLocal<TypedValue> threadLocal = TL_TYPED_VALUE;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float f = typedValue.getFloat();
        int themeAttrColor = getThemeAttrColor(context, i);
        // For example, alpha 255 with disabledAlpha 0.5 gives round(127.5) = 128.
        return ColorUtils.setAlphaComponent(themeAttrColor, Math.round(Color.alpha(themeAttrColor) * f));
    }

    public static int getThemeAttrColor(Context context, int i) {
        int[] tempArray = TEMP_ARRAY;
        tempArray[0] = i;
        TypedArray typedArray = context.obtainStyledAttributes(null, tempArray);
        try {
            // An attribute missing from the theme yields 0.
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Tries the resource id through AppCompatResources.getColorStateList first. If that yields nothing, returns the array's own
     * list, which may be null.
     */
    public static ColorStateList getThemeAttrColorStateList(Context context, int i) {
        int[] tempArray = TEMP_ARRAY;
        tempArray[0] = i;
        TypedArray typedArray = context.obtainStyledAttributes(null, tempArray);
        try {
            if (typedArray.hasValue(0)) {
                int resourceId = typedArray.getResourceId(0, 0);
                // A resource id of 0 means no resource reference was found, so the array's own
                // value is used below.
                if (resourceId != 0) {
                    ColorStateList resolved = AppCompatResources.getColorStateList(context, resourceId);
                    if (resolved != null) {
                        return resolved;
                    }
                }
            }
            return typedArray.getColorStateList(0);
        } finally {
            typedArray.recycle();
        }
    }
}
