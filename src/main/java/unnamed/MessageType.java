// A message that a protobuf-lite builder merges from (the builder's MessageType, erased to this interface).
package unnamed;

public interface MessageType extends Message {
}
