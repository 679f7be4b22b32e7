// The message DualMessageBuilder builds for any kind but 0: a number (field 1, required) and a level (field 2, a SecondValue).
package unnamed;

public final class SecondMessage extends ProtoMessage {
    /** Parses the message from the wire. */
    public static final MessageParser descriptor = (input, extensions) -> new SecondMessage(input);
    public static final SecondMessage DEFAULT_INSTANCE = new SecondMessage();

    public int intValue;
    public SecondValue value = Defaults.SECOND_DEFAULT;

    private SecondMessage() {
        requiredBits = 1;
    }

    /** The message as the builder holds it; the builder sets the fields. */
    public SecondMessage(DualMessageBuilder builder) {
        this();
        unknownFields = builder.unknownFields;
    }

    public SecondMessage(CodedInput input) {
        this();
        readFrom(input, null);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 8:
                intValue = input.readInt32();
                bitField |= 1;
                return true;
            case 16: { // a level this side doesn't know leaves the field unset
                SecondValue level = SecondValue.forNumber(input.readInt32());
                if (level != null) {
                    value = level;
                    bitField |= 2;
                }
                return true;
            }
            default:
                return false;
        }
    }
}
