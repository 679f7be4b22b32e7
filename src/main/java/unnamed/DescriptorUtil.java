/*
 * Turns Kotlin metadata protobuf entries for properties and functions into JVM names and
 * descriptors, and parses encoded class and package metadata. Each mapper first looks for a stored
 * signature extension, using its name and descriptor when the matching presence bit is set, and
 * otherwise builds a descriptor from the member's types through mapTypeDescriptor, giving null if
 * any type lacks a class name. The parsers decode the string array to bytes, read a
 * length-delimited string table, then parse the class or package message from the same stream with
 * the shared extension registry.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * This object contains methods that convert some elements of Kotlin metadata declarations to JVM
 * descriptors.
 */
public final class DescriptorUtil {
    /**
     * Maps a property to a field name and descriptor. Bit 1 of the signature's bitField says a
     * field entry exists; inside the field, bit 1 marks a name index and bit 2 a descriptor index.
     * Returns null when there is no signature extension, when preferGetterName is set and no field
     * entry exists, or when the return type cannot be mapped.
     */
    public static FieldSignature mapPropertySignature(
            PropertyProto proto,
            NameTable nameResolver,
            TypeLookup typeTable,
            boolean preferGetterName) {
        ProtoExtension extension = MetadataExtensions.propertySignature;
        PropertySignatureProto signature = (PropertySignatureProto) ExtensionAccess.getOrNull(proto, extension);
        if (signature != null) {
            int fieldNameIndex;
            FieldSignatureProto field =
                    ((signature.bitField & 1) == 1)
                            ? signature.field
                            : null;
            // Without a field signature nothing is mapped when preferGetterName is set
            if (field != null || !preferGetterName) {
                if (field != null && ((field.bitField & 1) == 1)) {
                    fieldNameIndex = field.nameIndex;
                } else {
                    fieldNameIndex = proto.name;
                }

                String desc;

                if (field != null && ((field.bitField & 2) == 2)) {
                    desc = nameResolver.getString(field.descIndex);
                } else {
                    // With no stored descriptor, the descriptor is built from the property's
                    // return type resolved through typeTable.
                    desc = mapTypeDescriptor(ChannelFactory.propertyReturnType(proto, typeTable), nameResolver);
                    if (desc == null) {
                        return null;
                    }
                }

                return new FieldSignature(nameResolver.getString(fieldNameIndex), desc);
            }
        }
        return null;
    }

    /**
     * Builds the JVM descriptor of a constructor-style member, or returns {@code null} if a
     * parameter type cannot be mapped.
     */
    public static MethodSignature
    mapFunctionSignature(ConstructorProto proto, NameTable nameResolver, TypeLookup typeTable) {
        MethodSignatureProto methodSignature;

        {
            ProtoExtension extension = MetadataExtensions.constructorSignature;
            methodSignature = (MethodSignatureProto) ExtensionAccess.getOrNull(proto, extension);
        }
        String name;

        if (methodSignature != null && ((methodSignature.bitField & 1) == 1)) {
            name = nameResolver.getString(methodSignature.nameIndex);
        } else {
            // Without a stored name the JVM constructor name is used.
            name = "<init>";
        }

        String desc;
        if (methodSignature != null && ((methodSignature.bitField & 2) == 2)) {
            desc = nameResolver.getString(methodSignature.descIndex);
        } else {
            // Each parameter type is mapped in order; the first one without a class name aborts
            // the whole mapping with null.
            Iterable parameters = proto.valueParameters;
            ArrayList descList =
                    new ArrayList<>(
                            CollectionUtils.collectionSizeOrDefault(parameters, 10));
            for (Object o : parameters) {
                ValueParameterProto elem = (ValueParameterProto) o;
                String paramDesc = mapTypeDescriptor(ChannelFactory.parameterType(elem, typeTable), nameResolver);
                if (paramDesc == null) {
                    return null;
                }
                descList.add(paramDesc);
            }
            // Descriptors are joined with no separator between "(" and ")V", so parameters mapping
            // to A and B give (AB)V.
            desc = ListUtils.joinToString(descList, "", "(", ")V", null, 56);
        }
        return new MethodSignature(name, desc);
    }

    /**
     * Maps a function to its JVM name and descriptor. Without a stored descriptor, the receiver
     * type, if any, goes before the value parameters, since listOfNotNull yields an empty list for
     * a missing receiver; a receiver R with parameters P1 and P2 gives (RP1P2) followed by the
     * return descriptor. Any unmappable receiver, parameter or return type gives null.
     */
    public static MethodSignature mapConstructorSignature(
            FunctionProto proto,
            NameTable nameResolver,
            TypeLookup typeTable) {
        ProtoExtension
                constructorSignature = MetadataExtensions.methodSignature;
        MethodSignatureProto methodSignature =
                (MethodSignatureProto) ExtensionAccess.getOrNull(proto, constructorSignature);

        // Kept as a string-table index and resolved only when the result is built.
        int name = methodSignature != null && ((methodSignature.bitField & 1) == 1)
                ? (methodSignature.nameIndex)
                : proto.name;
        String desc;

        if (methodSignature != null && ((methodSignature.bitField & 2) == 2)) {
            desc = nameResolver.getString(methodSignature.descIndex);
        } else {
            List paramList = CollectionsKt.listOfNotNull(ChannelFactory.receiverType(proto, typeTable));
            Iterable itr = proto.valueParameters;
            ArrayList paramTypes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(itr, 10));
            for (Object o : itr) {
                ValueParameterProto param = (ValueParameterProto) o;
                TypeProto paramType = ChannelFactory.parameterType(param, typeTable);
                paramTypes.add(paramType);
            }
            paramList = ListUtils.plus(paramList, paramTypes);

            ArrayList descList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(paramList, 10));
            for (Object o : paramList) {
                TypeProto paramType = (TypeProto) o;
                String paramDesc = mapTypeDescriptor(paramType, nameResolver);
                if (paramDesc == null) {
                    return null;
                }
                descList.add(paramDesc);
            }

            TypeProto returnKotlinType = ChannelFactory.functionReturnType(proto, typeTable);
            String returnDesc = mapTypeDescriptor(returnKotlinType, nameResolver);
            if (returnDesc == null) {
                return null;
            }
            desc = ListUtils.joinToString(descList, "", "(", ")", null, 56).concat(returnDesc);
        }

        return new MethodSignature(nameResolver.getString(name), desc);
    }

    /**
     * Returns the descriptor of the type's class, or {@code null} if the type has no class name.
     */
    public static String
    mapTypeDescriptor(TypeProto kotlinType, NameTable nameResolver) {
        if (kotlinType.hasClassName()) {
            int className = kotlinType.className;
            String internalName = nameResolver.getQualifiedClassName(className);
            return DescriptorMapper.mapClass(internalName);
        }

        return null;
    }

    /**
     * Reads the flags extension as an integer and tests the inline bit in it; a value that is not
     * a Number throws ClassCastException.
     */
    public static final boolean isDeclaredInline(PropertyProto $this$isDeclaredInline) {
        BitFlag inlineFlag = MetadataFlags.isInline;
        Object flags = $this$isDeclaredInline.getExtension(MetadataExtensions.flags);
        return inlineFlag.get(((Number) flags).intValue());
    }

    /**
     * Reads one length-delimited string-table message from the current stream position, leaving
     * the stream after it for the next message; requireNonNull turns a null parse result into a
     * NullPointerException.
     */
    public static StringTableResolver parseClassData(ByteArrayInputStream input, String[] strings) {
        RegisteredExtensions registry = extensionRegistry;
        StringTableProto proto = (StringTableProto) StringTableProto.parser.parseDelimitedFrom(input, registry);
        return new StringTableResolver(Objects.requireNonNull(proto), strings);
    }

    /**
     * @param strings String table for decoding the message
     * @return name resolver and proto
     */
    public static final Pair<StringTableResolver, ClassProto>
    parseFunctionData(String[] data, String[] strings) {
        // The class message is parsed partially from the bytes left after the string table, so the
        // string table must be read first.
        try {
            byte[] bytes = StringEncoding.decodeBytes(data);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            StringTableResolver nameResolver =
                    DescriptorUtil.parseClassData(input, strings);

            MessageParser parser = ClassProto.parser;
            CodedInput codedInput = new CodedInput(input);
            ProtoMessage message =
                    (ProtoMessage) parser.parsePartialFrom(codedInput, DescriptorUtil.extensionRegistry);
            try {
                // The stream must end on tag 0; on failure the partly built message is attached to
                // the exception before it is rethrown.
                codedInput.checkLastTagWas(0);
            } catch (Exception e) {
                if (e instanceof InvalidProtoException) {
                    ((InvalidProtoException) e).unfinishedMessage = message;
                }
                throw e;
            }

            // Required fields are checked separately because parsing was partial.
            if (!message.isInitialized()) {
                String errorMessage = new MissingFieldsException().getMessage();
                InvalidProtoException invalid = new InvalidProtoException(errorMessage);
                invalid.unfinishedMessage = message;
                throw invalid;
            }
            ClassProto proto = (ClassProto) message;
            return new Pair<>(nameResolver, proto);
        } catch (Throwable t) {
            // Rethrows any failure unchanged, checked exceptions included, without declaring them.
            throw sneakyThrow(t);
        }
    }

    public static final Pair<StringTableResolver, PackageProto>
    parsePackageData(String[] data, String[] strings) {
        // Same steps as parseFunctionData, except the second message is a package.
        try {
            byte[] bytes = StringEncoding.decodeBytes(data);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            StringTableResolver nameResolver =
                    DescriptorUtil.parseClassData(input, strings);

            MessageParser parser = PackageProto.parser;
            CodedInput codedInput = new CodedInput(input);
            ProtoMessage message =
                    (ProtoMessage) parser.parsePartialFrom(codedInput, DescriptorUtil.extensionRegistry);
            try {
                codedInput.checkLastTagWas(0);
            } catch (Exception e) {
                if (e instanceof InvalidProtoException) {
                    ((InvalidProtoException) e).unfinishedMessage = message;
                }
                throw e;
            }

            if (!message.isInitialized()) {
                String errorMessage = new MissingFieldsException().getMessage();
                InvalidProtoException invalid = new InvalidProtoException(errorMessage);
                invalid.unfinishedMessage = message;
                throw invalid;
            }
            PackageProto proto = (PackageProto) message;
            return new Pair<>(nameResolver, proto);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Filled once in the static block below and passed to every parse call in this class.
     */
    public static final RegisteredExtensions extensionRegistry;

    static {
        // Includes the constructor, method and property signature extensions and the flags
        // extension that the mappers above read.
        RegisteredExtensions registry = new RegisteredExtensions();
        registry.add(MetadataExtensions.constructorSignature);
        registry.add(MetadataExtensions.methodSignature);
        registry.add(MetadataExtensions.lambdaClassOriginName);
        registry.add(MetadataExtensions.propertySignature);
        registry.add(MetadataExtensions.flags);
        registry.add(MetadataExtensions.typeAnnotation);
        registry.add(MetadataExtensions.isRaw);
        registry.add(MetadataExtensions.typeParameterAnnotation);
        registry.add(MetadataExtensions.classModuleName);
        registry.add(MetadataExtensions.classLocalVariable);
        registry.add(MetadataExtensions.anonymousObjectOriginName);
        registry.add(MetadataExtensions.jvmClassFlags);
        registry.add(MetadataExtensions.packageModuleName);
        registry.add(MetadataExtensions.packageLocalVariable);
        extensionRegistry = registry;
    }

    /**
     * The unchecked cast to an inferred T lets a checked Throwable escape without a throws clause;
     * the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
