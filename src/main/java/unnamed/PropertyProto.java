// A property of Kotlin metadata: its name index.
package unnamed;

public class PropertyProto extends ProtoMessage {
    public int name;

    /**
     * Marks bit 4, the bit readField sets when it reads a name, as required.
     */
    public PropertyProto() {
        requiredBits = 4; // the name
    }

    // kpb: wire reading
    public static final MessageParser parser = PropertyProto::new;
    public TypeProto returnType;
    public int returnTypeId;

    public PropertyProto(CodedInput input, ExtensionLookup extensions) {
        this();
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        // Each tag is the field number times eight plus the wire type: 16 is field 2 as a varint,
        // 26 is field 3 length-delimited, and 72 is field 9 as a varint. Each known field sets its
        // own presence bit (4, 8, 16).
        switch (tag) {
            case 16: // name
                name = input.readInt32();
                bitField |= 4;
                return true;
            case 26: // return_type
                returnType = (TypeProto) input.readMessage(TypeProto.parser, extensions);
                bitField |= 8;
                return true;
            case 72: // return_type_id
                returnTypeId = input.readInt32();
                bitField |= 16;
                return true;
            // Any other tag is reported as not handled here.
            default:
                return false;
        }
    }
}
