// A file facade or package of Kotlin metadata as read from the wire: its functions, properties and type table.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PackageProto extends ProtoMessage {
    /**
     * Builds a message straight from the stream through the constructor below.
     */
    public static final MessageParser parser = PackageProto::new;
    public final List<FunctionProto> functions = new ArrayList<>();
    public final List<PropertyProto> properties = new ArrayList<>();
    public TypeTableProto typeTable = new TypeTableProto();

    public PackageProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            // Each tag is a protobuf key: field number × 8 + 2 (length-delimited). So 26 is field
            // 3, 34 is field 4 and 242 is field 30. Repeated fields append in wire order.
            case 26: // function
                functions.add((FunctionProto) input.readMessage(FunctionProto.parser, extensions));
                return true;
            case 34: // property
                properties.add((PropertyProto) input.readMessage(PropertyProto.parser, extensions));
                return true;
            case 242: // type_table
                typeTable = (TypeTableProto) input.readMessage(TypeTableProto.parser, extensions);
                // Bit 0 marks that a type table was read. Without one the empty default stays, and
                // a later occurrence replaces an earlier one.
                bitField |= 1;
                return true;
            // Any other tag is reported back as not handled here.
            default:
                return false;
        }
    }
}
