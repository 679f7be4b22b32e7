package unnamed;

/** Listens to a stream that a reader is created for. */
public interface StreamListener {
}
