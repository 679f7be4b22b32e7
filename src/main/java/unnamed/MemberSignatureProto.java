// A JVM member signature of Kotlin metadata (a field's or a method's): name and descriptor as string-table indices.
package unnamed;

public abstract class MemberSignatureProto extends ProtoMessage {
    public int nameIndex;
    public int descIndex;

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
