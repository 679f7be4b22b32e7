// A type of Kotlin metadata: the class it names, when it names one.
package unnamed;

public class TypeProto extends ProtoMessage {
    /** Bit of bitField set when the type names a class. */
    public static final int CLASS_NAME_BIT = 16;
    public int className;

    public boolean hasClassName() {
        return (bitField & CLASS_NAME_BIT) == CLASS_NAME_BIT;
    }

    // kpb: wire reading
    public static final MessageParser parser = TypeProto::new;
    /** Bit of bitField set when the nullable field was read. */
    public boolean nullable;

    public TypeProto() {
    }

    public TypeProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 24: // nullable
                nullable = input.readBool();
                bitField |= 1;
                return true;
            case 48: // class_name
                className = input.readInt32();
                bitField |= CLASS_NAME_BIT;
                return true;
            default:
                return false;
        }
    }
}
