package unnamed;

/** Listener of an HTTP/2 connection: applied to each stream the peer opens. */
public abstract class BaseAction {
	public abstract void apply(ActionTarget target);
}
