package unnamed;

/** A type parameter whose bounds are set after it is made; resolved once they are. */
public abstract class TypeVariableDecl implements TypeParameterDecl {
    public boolean resolved;
}
