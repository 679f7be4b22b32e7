// An annotation argument of Kotlin metadata, the message DualMessageBuilder builds for kind 0: its name index (field 1) and value (field 2), both required.
package unnamed;

public final class FirstMessage extends ProtoMessage {
    /** Parses the message from the wire. */
    public static final MessageParser descriptor = FirstMessage::new;
    public static final FirstMessage DEFAULT_INSTANCE = new FirstMessage();

    /** The argument's name (a string-table index). */
    public int intValue;
    public FirstValue value = FirstValue.DEFAULT_INSTANCE;

    private FirstMessage() {
        requiredBits = 3;
    }

    /** The message as the builder holds it; the builder sets the fields. */
    public FirstMessage(DualMessageBuilder builder) {
        this();
        unknownFields = builder.unknownFields;
    }

    public FirstMessage(CodedInput input, ExtensionLookup extensions) {
        this();
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 8: // name_id
                intValue = input.readInt32();
                bitField |= 1;
                return true;
            case 18: { // value, merged into one read before
                FirstValue read = (FirstValue) input.readMessage(FirstValue.parser, extensions);
                if ((bitField & 2) == 2) {
                    read = FirstValue.toBuilder(value).mergeFrom(read).build();
                }
                value = read;
                bitField |= 2;
                return true;
            }
            default:
                return false;
        }
    }
}
