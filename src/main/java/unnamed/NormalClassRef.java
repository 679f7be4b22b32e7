// A class literal's class in an annotation argument, as its class literal names it.
package unnamed;

public final class NormalClassRef {
    public final ClassLiteral literal;

    public NormalClassRef(ClassLiteral literal) {
        this.literal = literal;
    }
}
