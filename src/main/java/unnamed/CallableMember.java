package unnamed;

/**
 * Describes a callable declaration through its modifier flags. copy and substitute also return
 * CallableMember.
 */
public interface CallableMember extends CallableDecl {
    CallableMember copy();

    Visibility getVisibility();

    boolean isActual();

    boolean isExpect();

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    CallableMember substitute(TypeSubstitutor typeSubstitutor);

    CallableMember getOriginal();

    // kscope: what DeclarationRenderer renders of a function
    /** The value parameters, as ParameterDecls. */
    java.util.List getValueParameters();

    TypeRef getReturnType();
}
