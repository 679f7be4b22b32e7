package unnamed;

import app.valtario.R;

/** The styleable attribute arrays the decompiled code reads, from the app's R. */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    /** ConstraintLayout's CustomAttribute element: attributeName, the custom* values, methodName. */
    public static final int[] CUSTOM_ATTRIBUTE = R.styleable.CustomAttribute;

    /** AppCompat's AlertDialog: android:layout, then its button, list and title attributes. */
    public static final int[] ALERT_DIALOG = R.styleable.AlertDialog;
}
