// An analytics event's call as the player's renderer listener names it (SwitchedRunnable case 6); the same calls as ListenerCall.
package unnamed;

public final class EventInvoker extends ListenerCall {
    public EventInvoker(int kind) {
        super(kind);
    }
}
