package unnamed;

import android.view.View;

import app.valtario.R;
import com.facebook.soloader.SoLoader;

/** Loads the native side of React Native's new architecture, once, after the feature flags are set. */
public final class TypeFactory {

    private TypeFactory() {
    }

    public static void initialize() {
        SoLoader.loadLibrary("appmodules");
    }

    // React Native's ReactAxOrderHelper.restoreFocusability (rnv): the focusability that the accessibility order saved on the view, put back.
    public static void resetAccessibilityState(View view) {
        Object originalFocusability = view.getTag(R.id.original_focusability);
        if (originalFocusability instanceof Boolean) {
            view.setFocusable((Boolean) originalFocusability);
        }
    }
}
