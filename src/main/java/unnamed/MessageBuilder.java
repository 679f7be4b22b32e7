// A protobuf-lite message builder: merges a message read from the wire and builds it, checked for required fields.
package unnamed;

public interface MessageBuilder {
    Message build();

    MessageBuilder mergeFrom(CodedInput input, ExtensionLookup extensions);
}
