// Reads the annotations that Kotlin metadata protos carry as extensions (classes, callables, parameters, types).
package unnamed;

import java.util.List;

public interface ProtoAnnotationReader {
    List loadClassAnnotations(ClassContainer container);

    /**
     * proto is a generic message here, so callableKind is what tells an implementation which kind
     * of callable it holds; the receiver and parameter loaders take the same pair.
     */
    List loadCallableAnnotations(DeclarationContainer container, ProtoMessage proto, int callableKind);

    List loadBackingFieldAnnotations(DeclarationContainer container, PropertyProto property);

    List loadDelegateFieldAnnotations(DeclarationContainer container, PropertyProto property);

    List loadEnumEntryAnnotations(DeclarationContainer container, EnumEntryProto proto);

    List loadReceiverAnnotations(DeclarationContainer container, ProtoMessage proto, int callableKind);

    /**
     * The parameter is given both by its index and by its own proto, alongside the callable that
     * declares it.
     */
    List loadParameterAnnotations(DeclarationContainer container, ProtoMessage callable, int callableKind, int index, ParameterProto proto);

    /**
     * Unlike the other loaders, this one and the type-parameter loader take a name table rather
     * than a declaration container.
     */
    List loadTypeAnnotations(TypeProto type, NameTable nameTable);

    List loadTypeParameterAnnotations(TypeParameterProto typeParameter, NameTable nameTable);
}
