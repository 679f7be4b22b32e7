// A function of Kotlin metadata: its name index and value parameters.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FunctionProto extends ProtoMessage {
    public int name;
    public List<Object> valueParameters = new ArrayList<>();

    /**
     * Bit 4 is the same bit readField sets when a name is read.
     */
    public FunctionProto() {
        requiredBits = 4; // the name
    }

    // kpb: wire reading
    public static final MessageParser parser = FunctionProto::new;
    public TypeProto returnType;
    public int returnTypeId;
    public TypeProto receiverType;
    public int receiverTypeId;

    /**
     * this() runs first so the value-parameter list and required bits exist before readFrom fills
     * the fields from input.
     */
    public FunctionProto(CodedInput input, ExtensionLookup extensions) {
        this();
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        // A tag is field number times 8 plus wire type: 16 is field 2 as a varint, 26 field 3 as a
        // length-delimited message; likewise 56 and 64 are fields 7 and 8, 42 and 50 fields 5 and
        // 6.
        switch (tag) {
            case 16: // name
                name = input.readInt32();
                bitField |= 4;
                return true;
            case 26: // return_type
                returnType = (TypeProto) input.readMessage(TypeProto.parser, extensions);
                bitField |= 8;
                return true;
            case 56: // return_type_id
                returnTypeId = input.readInt32();
                bitField |= 16;
                return true;
            case 42: // receiver_type
                receiverType = (TypeProto) input.readMessage(TypeProto.parser, extensions);
                bitField |= 32;
                return true;
            case 64: // receiver_type_id
                receiverTypeId = input.readInt32();
                bitField |= 64;
                return true;
            // Repeated: each occurrence appends one parameter and sets no presence bit, while the
            // single-value cases above overwrite on a repeat.
            case 50: // value_parameter
                valueParameters.add(input.readMessage(ValueParameterProto.parser, extensions));
                return true;
            // Any other tag is reported as not read here.
            default:
                return false;
        }
    }
}
