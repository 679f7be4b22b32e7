package unnamed;

/** Codes of kotlin-reflect's callables. */
public final class CallableConstants {
    /** The kind code of a callable declared in source: CallableMemberKind.DECLARATION's ordinal + 1. */
    public static final int VALUE = CallableMemberKind.DECLARATION.ordinal() + 1;

    private CallableConstants() {
    }
}
