package unnamed;

/** The status that a ProtocolException carries. */
public interface ProtocolStatus {
}
