package unnamed;

import java.util.Collections;

/** Makes Kotlin error types: types that stand for what could not be read, with their message. */
public final class ErrorTypeFactory {
    /** An error type's scope holds no members; its class is held by no declaration. */
    static final MemberScope ERROR_SCOPE = new MemberScope() {
    };
    static final ErrorClassSymbol ERROR_CLASS = new ErrorClassSymbol();

    private ErrorTypeFactory() {
    }

    public static FormattedType createErrorType(MessageTemplate kind, String... formatArgs) {
        return new FormattedType(new ErrorTypeConstructor(kind, formatArgs), ERROR_SCOPE, kind, Collections.emptyList(), false, formatArgs);
    }
}
