/*
 * Runs as a scheduler task that resumes a dispatched continuation with the value from getResult.
 * run installs the continuation's thread-context elements and picks a cancellation, a failure or
 * the plain value. It then resumes the wrapped continuation and restores the thread context,
 * reporting anything thrown through ExecutorProvider.reportFatal. Subclasses supply the delegate,
 * which must be a DispatchedContinuation, and the result, and may reshape them through
 * extractError, extractResult and onCancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutinesInternalError;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.scheduling.Task;

public abstract class ResumableTask extends Task {
    public int resumeMode;

    public abstract Continuation getDelegate();

    public abstract Object getResult();

    public ResumableTask(int i) {
        super(0L, false);
        this.resumeMode = i;
    }

    /**
     * A no-op hook, called just before resuming with a cancellation.
     */
    public void onCancelled(CancellationException cancellationException) {
    }

    /**
     * Returns null unless the state is a CompletedExceptionally.
     */
    public Throwable extractError(Object obj) {
        CompletedExceptionally failedState = obj instanceof CompletedExceptionally ? (CompletedExceptionally) obj : null;
        if (failedState == null) {
            return null;
        }
        return failedState.cause;
    }

    /**
     * Returns its input unchanged by default; run passes the value straight to resumeWith.
     */
    public Object extractResult(Object obj) {
        return obj;
    }

    /**
     * Wraps an unexpected throwable with this task's description before handing it to the
     * fatal-error reporter for the delegate's context.
     */
    public final void handleFatalError(Throwable th) {
        CoroutinesInternalError fatalException = new CoroutinesInternalError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th);
        ExecutorProvider.reportFatal(getDelegate().getContext(), fatalException);
    }

    @Override
    public final void run() {
        Job job;
        try {
            // lets the DispatchException handler below compile
            if (false) {
                throw (DispatchException) null;
            }
            Continuation delegate = getDelegate();
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            Continuation continuation2 = dispatchedContinuation.continuation;
            Object obj2 = dispatchedContinuation.countOrElement;
            CoroutineContext context = continuation2.getContext();
            // When the returned state differs from NO_THREAD_ELEMENTS, an undispatched coroutine
            // in the chain may take part in restoring it, as checked in the finally block.
            Object updateThreadContext = ThreadContextKt.updateThreadContext(context, obj2);
            Symbol threadContextMarker = ThreadContextKt.NO_THREAD_ELEMENTS;
            UndispatchedCoroutine resumeInCaller = updateThreadContext != threadContextMarker ? CoroutineContextKt.updateUndispatchedCompletion(continuation2, context, updateThreadContext) : null;
            try {
                CoroutineContext context2 = continuation2.getContext();
                Object result = getResult();
                Throwable extractError = extractError(result);
                // Job state is consulted only for resume modes 1 and 2, and only when the result
                // is not a failure, so a failure is delivered even if the job was cancelled.
                if (extractError == null && (this.resumeMode == 1 || this.resumeMode == 2)) {
                    job = (Job) context2.get(Job.Key);
                } else {
                    job = null;
                }
                // A job that is no longer active overrides the result, and the continuation
                // resumes with the job's cancellation exception.
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    onCancelled(cancellationException);
                    continuation2.resumeWith(ResultKt.createFailure(cancellationException));
                } else if (extractError != null) {
                    continuation2.resumeWith(new Failure(extractError));
                } else {
                    continuation2.resumeWith(extractResult(result));
                }
            } finally {
                if (resumeInCaller == null || resumeInCaller.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, updateThreadContext);
                }
            }
        } catch (DispatchException e) {
            // Dispatch failures report their cause, while any other throwable is wrapped by
            // handleFatalError.
            ExecutorProvider.reportFatal(getDelegate().getContext(), e.getCause());
        } catch (Throwable th) {
            handleFatalError(th);
        }
    }
}
