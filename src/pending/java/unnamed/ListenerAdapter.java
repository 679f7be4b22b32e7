/*
 * Forwards state-listener callbacks to an AudioModule. Every event triggers emitStateChange
 * whatever the session or reason, and becoming visible schedules an update while becoming hidden
 * does nothing.
 */
package unnamed;

public final class ListenerAdapter implements StateListener {
    public final AudioModule delegate;

    public ListenerAdapter(AudioModule audioModule) {
        this.delegate = audioModule;
    }

    @Override
    public final void onEvent(Session session, Reason reason) {
        this.delegate.emitStateChange();
    }

    @Override
    public final void onVisible(boolean z) {
        if (z) {
            this.delegate.scheduleUpdate();
        }
    }
}
