// A constructor of Kotlin metadata: its value parameters.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConstructorProto extends ProtoMessage {
    public List<Object> valueParameters = new ArrayList<>();

    // kpb: wire reading
    public static final MessageParser parser = ConstructorProto::new;

    public ConstructorProto() {
    }

    public ConstructorProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        // Tag 18 is field 2 with the length-delimited wire type 2 (2 << 3 | 2). Each occurrence
        // appends one parameter, so the list keeps the wire order.
        if (tag == 18) { // value_parameter
            valueParameters.add(input.readMessage(ValueParameterProto.parser, extensions));
            return true;
        }
        // Returning false tells readFrom that this message did not consume the tag.
        return false;
    }
}
