/*
 * Runs one of two actions chosen by kind, which each constructor fixes. With kind 0 it holds or
 * releases a CastController's partial wake lock according to enabled; with kind 1 it returns
 * TypeHelper.of for a Class and the enabled flag.
 */
package unnamed;

import android.os.PowerManager;

import kotlin.Unit;

/**
 * Depending on the kind, either holds or releases the Cast controller's
 * partial wake lock, or gives the runtime type descriptor of a class.
 */
public final class WakeLockAction implements Thunk {
    public final int kind;
    public final Object target;

    public final boolean enabled;

    public WakeLockAction(Class target, boolean enabled) {
        this.kind = 1;
        this.target = target;
        this.enabled = enabled;
    }

    public WakeLockAction(boolean enabled, CastController target) {
        this.kind = 0;
        this.enabled = enabled;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                boolean enabled = this.enabled;
                CastController controller = (CastController) this.target;
                // Acquiring needs both enabled true and an open controller; enabled true on a
                // closed controller falls to the release branch.
                if (enabled && !controller.closed) {
                    PowerManager.WakeLock wakeLock = controller.wakeLock;
                    // The lock is created on first use and is not reference-counted.
                    if (wakeLock == null) {
                        wakeLock = controller.appContext.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "valtario:cast");
                        wakeLock.setReferenceCounted(false);
                        controller.wakeLock = wakeLock;
                    }
                    // The lock is acquired without a timeout; the isHeld check skips a repeat
                    // acquire.
                    if (!wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                } else {
                    PowerManager.WakeLock wakeLock = controller.wakeLock;
                    // A lock that was never created is left alone.
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                return TypeHelper.of((Class) this.target, this.enabled, null);
        }
    }
}
