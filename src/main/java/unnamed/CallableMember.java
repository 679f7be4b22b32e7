package unnamed;

/**
 * Describes a callable declaration through its modifier flags. copy and substitute also return
 * CallableMember.
 */
public interface CallableMember extends Declaration {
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
}
