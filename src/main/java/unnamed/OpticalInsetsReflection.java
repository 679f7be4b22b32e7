/*
 * Looks up Drawable.getOpticalInsets and the left, top, right and bottom fields of
 * android.graphics.Insets once, when the class loads, so callers can read a drawable's optical
 * insets by reflection. hasOpticalInsets reports whether every lookup succeeded. Callers need to
 * check it before using the method or fields, because otherwise they are null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class OpticalInsetsReflection {
    public static Method getOpticalInsetsMethod;
    public static Field insetsLeftField;
    public static Field insetsTopField;
    public static Field insetsRightField;
    public static Field insetsBottomField;
    /**
     * Set only by the static block, and true only when the method and all four fields were found.
     */
    public static boolean hasOpticalInsets = false;

    // All members stay null unless every reflective lookup succeeds.
    static {
        Method method;
        Field leftField;
        Field topField;
        Field rightField;
        Field bottomField;
        boolean found;
        try {
            // Insets is loaded by name rather than by a class literal, so a missing class becomes
            // a caught ClassNotFoundException instead of failing class loading.
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            method = Drawable.class.getMethod("getOpticalInsets", new Class[0]);
            leftField = insetsClass.getField("left");
            topField = insetsClass.getField("top");
            rightField = insetsClass.getField("right");
            bottomField = insetsClass.getField("bottom");
            found = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            method = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
            found = false;
        }
        if (found) {
            getOpticalInsetsMethod = method;
            insetsLeftField = leftField;
            insetsTopField = topField;
            insetsRightField = rightField;
            insetsBottomField = bottomField;
            hasOpticalInsets = true;
        } else {
            getOpticalInsetsMethod = null;
            insetsLeftField = null;
            insetsTopField = null;
            insetsRightField = null;
            insetsBottomField = null;
            hasOpticalInsets = false;
        }
    }
}
