package unnamed;

/** The declarations and types that stand for what kotlin-reflect could not read. */
public final class ErrorSymbols {
    public static final ErrorSymbols INSTANCE = new ErrorSymbols();
    public static final ErrorClassSymbol ERROR_CLASS = ErrorTypeFactory.ERROR_CLASS;
    /** The type of error properties. */
    public static final TypeRef ERROR_TYPE = ErrorTypeFactory.createErrorType(MessageTemplate.ERROR_PROPERTY_TYPE);

    private ErrorSymbols() {
    }
}
