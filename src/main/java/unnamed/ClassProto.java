// A class of Kotlin metadata as read from the wire: its flags, name, companion, constructors, functions, properties and type table.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ClassProto extends ProtoMessage {
    public static final MessageParser parser = ClassProto::new;
    /**
     * The default 6 stands until a flags field is read; bit 1 of bitField then records that the
     * field was present.
     */
    public int flags = 6;
    public int fqName;
    public int companionObjectName;
    public final List<ConstructorProto> constructors = new ArrayList<>();
    public final List<FunctionProto> functions = new ArrayList<>();
    public final List<PropertyProto> properties = new ArrayList<>();
    public TypeTableProto typeTable = new TypeTableProto();

    public ClassProto(CodedInput input, ExtensionLookup extensions) {
        requiredBits = 2; // the name
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        // A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 66 is field 8
        // length-delimited (8*8+2), and 242 is field 30 length-delimited (30*8+2).
        switch (tag) {
            case 8: // flags
                flags = input.readInt32();
                bitField |= 1;
                return true;
            case 24: // fq_name
                fqName = input.readInt32();
                bitField |= 2;
                return true;
            case 32: // companion_object_name
                companionObjectName = input.readInt32();
                bitField |= 4;
                return true;
            // Repeated messages are appended in wire order, and no presence bit is set for them.
            case 66: // constructor
                constructors.add((ConstructorProto) input.readMessage(ConstructorProto.parser, extensions));
                return true;
            case 74: // function
                functions.add((FunctionProto) input.readMessage(FunctionProto.parser, extensions));
                return true;
            case 82: // property
                properties.add((PropertyProto) input.readMessage(PropertyProto.parser, extensions));
                return true;
            case 242: // type_table
                // A second type_table replaces the first rather than merging with it.
                typeTable = (TypeTableProto) input.readMessage(TypeTableProto.parser, extensions);
                bitField |= 64;
                return true;
            // Returning false marks the tag as not recognised here.
            default:
                return false;
        }
    }
}
