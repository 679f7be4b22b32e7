package unnamed;

import java.util.Collections;

/** Makes Kotlin error types: types that stand for what could not be read, with their message. */
public final class ErrorTypeFactory {
    /** An error type's constructor names no declaration, and its scope holds no members. */
    private static final TypeConstructorKey ERROR_CONSTRUCTOR = () -> null;
    private static final MemberScope ERROR_SCOPE = new MemberScope() {
    };

    private ErrorTypeFactory() {
    }

    public static FormattedType createErrorType(MessageTemplate kind, String... formatArgs) {
        return new FormattedType(ERROR_CONSTRUCTOR, ERROR_SCOPE, kind, Collections.emptyList(), false, formatArgs);
    }
}
