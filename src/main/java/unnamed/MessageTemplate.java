package unnamed;

/** The kinds of Kotlin error types, each with the pattern of its debug message. */
public enum MessageTemplate {
    NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION("Not found FQ name for Java annotation %s"),
    ERROR_FLEXIBLE_TYPE("Error java flexible type with id %s. (%s..%s)"),
    ERROR_PROPERTY_TYPE("Error property type"),
    UNMAPPED_ANNOTATION_TARGET_TYPE("Unmapped annotation target type"),
    INTERSECTION_OF_ERROR_TYPES("Intersection of error types %s");

    /** A String.format pattern filled with the error type's arguments. */
    public final String pattern;

    MessageTemplate(String pattern) {
        this.pattern = pattern;
    }
}
