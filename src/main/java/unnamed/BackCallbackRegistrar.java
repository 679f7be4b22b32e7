package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import java.util.Objects;

/**
 * Helper for listening to back events.
 */

public class BackCallbackRegistrar {
    // Stores the currently registered callback.
    public OnBackInvokedCallback callback;

    /**
     * Creates a new OnBackInvokedCallback instance from the provided MaterialBackHandler.
     *
     * @param backCallback The MaterialBackHandler to create a new callback from.
     * @return A new OnBackInvokedCallback instance that wraps the provided MaterialBackHandler.
     */
    public OnBackInvokedCallback createCallback(MaterialBackHandler backCallback) {
        Objects.requireNonNull(backCallback);
        return new BackCallbackAdapter2(1, backCallback);
    }

    /**
     * Registers a back callback on the specified view.
     *
     * @param backCallback The back callback to register.
     * @param view The view on which to register the callback.
     * @param overlay Whether the back callback should be registered as an overlay.
     */
    public void register(MaterialBackHandler backCallback, View view, boolean overlay) {
        // Only one callback is held; a second register call while one is held is ignored, even
        // with a different callback.
        if (callback == null) {
            final OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            // Without a dispatcher, nothing is registered and callback stays null, so a later call
            // can retry.
            if (dispatcher != null) {
                // These values match OnBackInvokedDispatcher.PRIORITY_OVERLAY and
                // PRIORITY_DEFAULT.
                int i = overlay ? 1000000 : 0;
                callback = createCallback(backCallback);
                dispatcher.registerOnBackInvokedCallback(i, callback);
            }
        }
    }

    /**
     * Unregisters a back callback on the specified view.
     *
     * @param view The view on which to unregister the callback.
     */
    public void unregister(View view) {
        if (callback != null) {
            final OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            // If no dispatcher is found, the field is kept, so register stays a no-op until a
            // later unregister succeeds.
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(callback);
                callback = null;
            }
        }
    }
}
