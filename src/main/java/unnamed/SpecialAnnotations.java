// The annotation classes that annotation loading treats apart (kotlin-reflect's SpecialJvmAnnotations): Java's Repeatable.
package unnamed;

public final class SpecialAnnotations {
    public static final ClassKey REPEATABLE = new ClassKey("java.lang.annotation", "Repeatable");

    private SpecialAnnotations() {
    }
}
