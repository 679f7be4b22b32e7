package unnamed;

/** A declaration that a type can be made from: a class or a type parameter. */
public interface ClassifierDecl extends Declaration {
}
