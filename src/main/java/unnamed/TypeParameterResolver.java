package unnamed;

/** Finds the declaration of a Java type parameter, or null when it knows none. */
public interface TypeParameterResolver {
    TypeParameterDecl resolve(TypeParameterSource typeParameter);
}
