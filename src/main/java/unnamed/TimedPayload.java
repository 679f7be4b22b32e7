package unnamed;

/** The payload that a {@link TimedCallback} receives with its time; it declares no members. */
public interface TimedPayload {
}
