package unnamed;

/** A listener told about native library loads. */
public interface LoadSink {
}
