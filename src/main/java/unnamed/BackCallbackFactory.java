/*
 * Supplies platform back-invoked callbacks by wrapping a Material back handler in a
 * BackCallbackAdapter that also holds this registrar.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackCallbackFactory extends BackCallbackRegistrar {
    @Override
    public final OnBackInvokedCallback createCallback(MaterialBackHandler backCallback) {
        return new BackCallbackAdapter(this, backCallback);
    }
}
