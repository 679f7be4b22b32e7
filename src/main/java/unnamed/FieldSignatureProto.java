// The JVM field of a Kotlin metadata property: name and descriptor as string-table indices.
package unnamed;

public class FieldSignatureProto extends MemberSignatureProto {
    public static final MessageParser parser = FieldSignatureProto::new;

    public FieldSignatureProto() {
    }

    public FieldSignatureProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }
}
