package unnamed;

/** A Kotlin property declaration: a named callable, read-only (val) or mutable (var), of a type. */
public interface PropertyDecl extends CallableDecl, NamedDecl {
    boolean isVar();

    TypeRef getType();
}
