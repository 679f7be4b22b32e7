package unnamed;

import android.media.Spatializer;

/**
 * Forwards both availability and enablement changes to one Runnable, dropping the spatializer and
 * the flag, so the callback must re-read any state it needs.
 */
public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final Runnable callback;

    public SpatializerStateListener(Runnable callback) {
        this.callback = callback;
    }

    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean enabled) {
        callback.run();
    }

    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        callback.run();
    }
}
