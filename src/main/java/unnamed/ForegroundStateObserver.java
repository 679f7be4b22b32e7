/*
 * Lifecycle observer that sets host.started to true on ON_START and false on ON_STOP; other events
 * leave the flag unchanged. A null host fails on the first event through getClass.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ForegroundStateObserver implements LifecycleEventObserver {

	public final Host host;

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		Host host = this.host;
		host.getClass();
		if (event == Lifecycle.Event.ON_START) {
			host.started = true;
		} else if (event == Lifecycle.Event.ON_STOP) {
			host.started = false;
		}
	}

	public ForegroundStateObserver(Host host) {
		this.host = host;
	}
}
