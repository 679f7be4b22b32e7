// The JVM method signature extension of a Kotlin metadata function or constructor: name and descriptor as string-table indices.
package unnamed;

public class MethodSignatureProto extends ProtoMessage {
    public static final MessageParser parser = MethodSignatureProto::new;
    public int nameIndex;
    public int descIndex;

    public MethodSignatureProto() {
    }

    public MethodSignatureProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 8: // name
                nameIndex = input.readInt32();
                bitField |= 1;
                return true;
            case 16: // desc
                descIndex = input.readInt32();
                bitField |= 2;
                return true;
            default:
                return false;
        }
    }
}
