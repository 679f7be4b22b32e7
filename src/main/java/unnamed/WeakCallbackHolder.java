/*
 * Pairs a NetworkTypeObserver with one of its listeners and an Executor. The listener is held only
 * through a WeakReference, so this holder alone does not keep it reachable.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class WeakCallbackHolder {
    public final Executor callbackExecutor;
    public final WeakReference callbackRef;
    public final NetworkTypeObserver owner;

    public WeakCallbackHolder(NetworkTypeObserver owner, NetworkTypeObserver.Listener callback, Executor executor) {
        this.owner = owner;
        this.callbackRef = new WeakReference(callback);
        this.callbackExecutor = executor;
    }
}
