// The JVM method signature extension of a Kotlin metadata function or constructor: name and descriptor as string-table indices.
package unnamed;

public class MethodSignatureProto extends MemberSignatureProto {
    public static final MessageParser parser = MethodSignatureProto::new;

    public MethodSignatureProto() {
    }

    public MethodSignatureProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }
}
