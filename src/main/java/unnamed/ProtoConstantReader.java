// Reads the constants of Kotlin metadata: a property's compile-time value, an annotation parameter's default.
package unnamed;

import expo.modules.kotlin.jni.ExpectedType;

public interface ProtoConstantReader {
    Object loadPropertyConstant(DeclarationContainer container, PropertyProto property, ExpectedType expectedType);

    Object loadAnnotationDefaultValue(DeclarationContainer container, PropertyProto property, ExpectedType expectedType);
}
