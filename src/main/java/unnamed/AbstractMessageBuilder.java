// The base of protobuf-lite builders: the unknown fields gathered so far, and merging from a message of its type.
package unnamed;

public abstract class AbstractMessageBuilder implements MessageBuilder {
    public UnknownFields unknownFields = UnknownFields.EMPTY;

    @Override
    public abstract AbstractMessageBuilder mergeFrom(CodedInput input, ExtensionLookup extensions);

    public abstract AbstractMessageBuilder mergeFrom(MessageType message);
}
