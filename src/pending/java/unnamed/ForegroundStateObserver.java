package unnamed;

/**
 * Tracks whether the host is started: set on ON_START, cleared on ON_STOP, other events ignored.
 */
public final class ForegroundStateObserver implements LifecycleStateListener {

	public final Host host;

	@Override
	public final void onStateChanged(LifecycleHolder source, LifecycleEvent event) {
		Host host = this.host;
		host.getClass();
		if (event == LifecycleEvent.ON_START) {
			host.started = true;
		} else if (event == LifecycleEvent.ON_STOP) {
			host.started = false;
		}
	}

	public ForegroundStateObserver(Host host) {
		this.host = host;
	}
}
