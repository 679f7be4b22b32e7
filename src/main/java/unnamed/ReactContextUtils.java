package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** React Native's UIManagerHelper: the surface of a view's context. */
public final class ReactContextUtils {

    private ReactContextUtils() {
    }

    /** The surface id of a view's themed context; -1 for another context (no surface). */
    public static int getSurfaceId(ReactContext context) {
        return context instanceof ThemedReactContext ? ((ThemedReactContext) context).getSurfaceId() : -1;
    }

    // The view's context and its event dispatcher (rnv: ViewportRangeTracker).
    /** The React context of a view: its context, or the base of a wrapper around it. */
    public static ReactContext getReactContext(View view) {
        Context context = view.getContext();
        if (!(context instanceof ReactContext) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (ReactContext) context;
    }

    /** Where the events of the context's views go; null while none is attached. */
    public static EventDispatcher getEventDispatcher(ReactContext context) {
        return context.getEventDispatcher();
    }
}
