// The JVM signature extension of a Kotlin metadata property; here its backing field.
package unnamed;

public class PropertySignatureProto extends ProtoMessage {
    public static final MessageParser parser = PropertySignatureProto::new;
    public FieldSignatureProto field;

    public PropertySignatureProto() {
    }

    public PropertySignatureProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        // Tag 10 is field 1 with wire type 2 (length-delimited), the nested field signature; bit 1
        // records that it was read.
        if (tag == 10) { // field
            field = (FieldSignatureProto) input.readMessage(FieldSignatureProto.parser, extensions);
            bitField |= 1;
            return true;
        }
        // Any other tag is reported as not handled by this method.
        return false;
    }
}
