package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.util.DensityCompatHelper;

/** The current window metrics of an activity or a UI context (androidx.window's WindowMetricsCompatHelper). */
public interface WindowMetricsSource {
    WindowMetrics computeWindowMetrics(Activity activity, DensityCompatHelper density);

    WindowMetrics computeUiContextMetrics(Context context, DensityCompatHelper density);
}
