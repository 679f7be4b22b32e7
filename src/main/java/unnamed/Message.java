// A protobuf-lite message as its builder hands it out: it tells whether its required fields are set.
package unnamed;

public interface Message {
    boolean isInitialized();
}
