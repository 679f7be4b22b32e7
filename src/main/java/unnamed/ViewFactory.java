package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import expo.modules.kotlin.AppContext;

import kotlin.reflect.KClass;

/** An Expo module's view definition builder: the class of its native view (key), and the view shown in its place when that class fails to build. */
public final class ViewFactory {
    public final KClass key;

    public ViewFactory(KClass key) {
        this.key = key;
    }

    /** Logs the failure; an empty view group or view of the context stands in for the view. */
    public View createFallbackView(Context context, AppContext appContext, Throwable error) {
        Log.e("ExpoModulesCore", "Couldn't create view of type " + key, error);
        return ViewGroup.class.isAssignableFrom(Strings.loadClass(key)) ? new FrameLayout(context) : new View(context);
    }
}
