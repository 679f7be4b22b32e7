/*
 * Forwards platform predictive-back callbacks to a Material back handler, wrapping each BackEvent
 * in a BackEventCompat. Start, progress and cancel reach the handler only while the owner
 * factory's callback field is non-null; invoke always reaches it.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final MaterialBackHandler callback;
    public final BackCallbackFactory owner;

    /**
     * Unlike the other three callbacks, this one does not check the owner, so it is forwarded even
     * when the owner's callback is null.
     */
    public final void onBackInvoked() {
        this.callback.handleBackInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        // While the owner's callback is null the event is dropped and no wrapper is created.
        if (this.owner.callback != null) {
            BackEventCompat backEventWrapper = new BackEventCompat(backEvent);
            this.callback.updateBackProgress(backEventWrapper);
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (this.owner.callback != null) {
            BackEventCompat backEventWrapper = new BackEventCompat(backEvent);
            this.callback.startBackProgress(backEventWrapper);
        }
    }

    public final void onBackCancelled() {
        if (this.owner.callback != null) {
            this.callback.cancelBackProgress();
        }
    }

    public BackCallbackAdapter(BackCallbackFactory owner, MaterialBackHandler callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
