package unnamed;

/** The event that an {@link OnEventCallback} receives; it declares no members of its own. */
public interface CallbackEvent {
}
