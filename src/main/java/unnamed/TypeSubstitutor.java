package unnamed;

/** Applies a type substitution to the types of a declaration. */
public abstract class TypeSubstitutor extends Substitutor {
}
