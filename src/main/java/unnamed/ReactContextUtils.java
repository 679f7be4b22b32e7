package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;

/** React Native's UIManagerHelper: the surface of a view's context. */
public final class ReactContextUtils {

    private ReactContextUtils() {
    }

    /** The surface id of a view's themed context; -1 for another context (no surface). */
    public static int getSurfaceId(ReactContext context) {
        return context instanceof ThemedReactContext ? ((ThemedReactContext) context).getSurfaceId() : -1;
    }
}
