package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackRegistrar {
    @Override
    public final OnBackInvokedCallback createCallback(BackCallback backCallback) {
        // Each call wraps the callback in a new adapter bound to this registrar.
        return new BackCallbackAdapter(this, backCallback);
    }
}
