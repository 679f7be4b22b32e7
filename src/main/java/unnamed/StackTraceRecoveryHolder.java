package unnamed;

/**
 * The marker class of kotlinx.coroutines' artificial coroutine-boundary stack frame (its
 * _COROUTINE._BOUNDARY): only its name is used, as the frame "_COROUTINE.StackTraceRecoveryHolder".
 */
final class StackTraceRecoveryHolder {
    private StackTraceRecoveryHolder() {
    }
}
