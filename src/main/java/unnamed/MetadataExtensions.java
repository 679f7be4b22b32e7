// The JVM extensions of Kotlin metadata messages: signatures, names, flags and annotations that only JVM metadata carries.
package unnamed;

/**
 * Each extension is built from the message class it extends, its field number, a parser for
 * message values (null for plain values), a flag that is true for the list-valued ones, and a
 * default (null for those lists).
 */
public final class MetadataExtensions {
    private MetadataExtensions() {
    }

    /**
     * Constructors and functions both use number 100; numbers only have to differ within one
     * extended message type.
     */
    public static final ProtoExtension constructorSignature =
            new ProtoExtension(ConstructorProto.class, 100, MethodSignatureProto.parser, false, new MethodSignatureProto());
    public static final ProtoExtension methodSignature =
            new ProtoExtension(FunctionProto.class, 100, MethodSignatureProto.parser, false, new MethodSignatureProto());
    /**
     * Plain-value extensions pass no parser; their default is 0, or false for isRaw.
     */
    public static final ProtoExtension lambdaClassOriginName = new ProtoExtension(FunctionProto.class, 101, null, false, 0);
    public static final ProtoExtension propertySignature =
            new ProtoExtension(PropertyProto.class, 100, PropertySignatureProto.parser, false, new PropertySignatureProto());
    public static final ProtoExtension flags = new ProtoExtension(PropertyProto.class, 101, null, false, 0);
    public static final ProtoExtension typeAnnotation = new ProtoExtension(TypeProto.class, 100, AnnotationProto.parser, true, null);
    public static final ProtoExtension isRaw = new ProtoExtension(TypeProto.class, 101, null, false, false);
    public static final ProtoExtension typeParameterAnnotation =
            new ProtoExtension(TypeParameterProto.class, 100, AnnotationProto.parser, true, null);
    public static final ProtoExtension classModuleName = new ProtoExtension(ClassProto.class, 101, null, false, 0);
    /**
     * Local properties of a class repeat, and each is read as a whole PropertyProto.
     */
    public static final ProtoExtension classLocalVariable = new ProtoExtension(ClassProto.class, 102, PropertyProto.parser, true, null);
    public static final ProtoExtension anonymousObjectOriginName = new ProtoExtension(ClassProto.class, 103, null, false, 0);
    public static final ProtoExtension jvmClassFlags = new ProtoExtension(ClassProto.class, 104, null, false, 0);
    /**
     * Packages reuse the class numbers 101 and 102 for the same module name and local variable
     * data.
     */
    public static final ProtoExtension packageModuleName = new ProtoExtension(PackageProto.class, 101, null, false, 0);
    public static final ProtoExtension packageLocalVariable = new ProtoExtension(PackageProto.class, 102, PropertyProto.parser, true, null);
}
