package unnamed;

/** Qualified names of Kotlin's built-in annotations. */
public final class BuiltinNames {
    public static final QualifiedName TARGET = new QualifiedName("kotlin.annotation.Target");

    private BuiltinNames() {
    }
}
