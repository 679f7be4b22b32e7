package unnamed;

/** The nullability that an annotation on a Java declaration gives a type. */
public enum Qualifier {
    NULLABLE,
    NOT_NULL
}
