package unnamed;

/** Makes the type of a Kotlin class from one of the class's scopes. */
public abstract class ClassTypeFactory {
    /** The type of the class whose members are reached through the given scope. */
    public abstract BaseType createType(ClassDescriptor descriptor, MemberScope scope);

    /** Gives the member and static scopes of classes. */
    public abstract ScopeFactory getScopeFactory();

    /** A not-null argument was null: throws IllegalArgumentException naming the argument's code. */
    public static void reportNull(int code) {
        ErrorReporter.report("Argument (code " + code + ") for a not-null parameter must not be null");
    }
}
