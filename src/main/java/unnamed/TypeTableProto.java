// The type table of a Kotlin metadata class or package: types that members name by index; those from firstNullable on are nullable.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TypeTableProto extends ProtoMessage {
    public static final MessageParser parser = TypeTableProto::new;
    public final List<TypeProto> types = new ArrayList<>();
    public int firstNullable = -1;

    public TypeTableProto() {
    }

    public TypeTableProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 10: // type
                types.add((TypeProto) input.readMessage(TypeProto.parser, extensions));
                return true;
            case 16: // first_nullable
                firstNullable = input.readInt32();
                bitField |= 1;
                return true;
            default:
                return false;
        }
    }
}
