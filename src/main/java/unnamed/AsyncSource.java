package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The owner of a suspending call that a {@link ResumeContinuation} re-enters when it resumes: the
 * call returns its value, or COROUTINE_SUSPENDED while it waits.
 */
public interface AsyncSource {
    Object suspendCall(Object argument, Continuation continuation);
}
