// A value parameter of Kotlin metadata as read from the wire: its name index and its type (inline, or an index into the type table).
package unnamed;

public class ValueParameterProto extends ParameterProto {
    public static final MessageParser parser = ValueParameterProto::new;
    public int name;
    public TypeProto type;
    public int typeId;

    public ValueParameterProto(CodedInput input, ExtensionLookup extensions) {
        requiredBits = 2; // the name
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 16: // name
                name = input.readInt32();
                bitField |= 2;
                return true;
            case 26: // type
                type = (TypeProto) input.readMessage(TypeProto.parser, extensions);
                bitField |= 4;
                return true;
            case 40: // type_id
                typeId = input.readInt32();
                bitField |= 8;
                return true;
            default:
                return false;
        }
    }
}
