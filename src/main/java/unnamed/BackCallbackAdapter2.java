package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

/**
 * The API 33 back callback of BackCallbackRegistrar (kind 1): a back invocation reaches the
 * handler's handleBackInvoked. API 33 has no start, progress or cancel events.
 */
public final class BackCallbackAdapter2 implements OnBackInvokedCallback {
    public final int kind;
    public final MaterialBackHandler handler;

    public BackCallbackAdapter2(int kind, MaterialBackHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onBackInvoked() {
        handler.handleBackInvoked();
    }
}
