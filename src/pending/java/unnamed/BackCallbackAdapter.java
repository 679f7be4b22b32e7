package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final BackCallback callback;
    public final BackCallbackFactory owner;

    /**
     * Invocation is always forwarded. Start, progress and cancel events are dropped while
     * owner.callback is null.
     */
    public final void onBackInvoked() {
        this.callback.onInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        if (this.owner.callback != null) {
            // A new wrapper is created for each platform event.
            BackEventWrapper backEventWrapper = new BackEventWrapper(backEvent);
            this.callback.onProgressed(backEventWrapper);
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (this.owner.callback != null) {
            BackEventWrapper backEventWrapper = new BackEventWrapper(backEvent);
            this.callback.onStarted(backEventWrapper);
        }
    }

    public final void onBackCancelled() {
        if (this.owner.callback != null) {
            this.callback.onCancelled();
        }
    }

    public BackCallbackAdapter(BackCallbackFactory owner, BackCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
