package unnamed;

/** A parameter of a Kotlin callable (receiver or value parameter): it has a type. */
public interface ParameterDecl extends TypedSource {
}
