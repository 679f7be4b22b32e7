package unnamed;

/** Reads the arguments of annotations. */
public final class HistoryParser {
    private HistoryParser() {
    }

    /** The argument of the given name, or null when the annotation is null or has no such argument. */
    public static TypedConstant findArgument(Identifier name, DeclaredAnnotation annotation) {
        return annotation == null ? null : (TypedConstant) annotation.arguments.get(name);
    }
}
