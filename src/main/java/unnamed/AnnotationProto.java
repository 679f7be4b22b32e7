// An annotation in Kotlin metadata: its class (a name-table index) and its arguments (name index to value).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnnotationProto extends ProtoMessage {
    public int id;
    public final Map<Integer, ValueProto> arguments = new LinkedHashMap<>();

    // kpb: wire reading
    public static final MessageParser parser = AnnotationProto::new;

    public AnnotationProto() {
        requiredBits = 1; // the id
    }

    public AnnotationProto(CodedInput input, ExtensionLookup extensions) {
        this();
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 8: // id
                id = input.readInt32();
                bitField |= 1;
                return true;
            case 18: { // argument: its name index and value
                FirstMessage argument = (FirstMessage) input.readMessage(FirstMessage.descriptor, extensions);
                arguments.put(argument.intValue, argument.value);
                return true;
            }
            default:
                return false;
        }
    }
}
