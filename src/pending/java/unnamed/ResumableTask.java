package unnamed;

import java.util.concurrent.CancellationException;

/**
 * When run, resumes the delegate continuation with getResult(), inside that continuation's thread
 * context.
 */
public abstract class ResumableTask extends TaskBase {
    public int resumeMode;

    public abstract Continuation2 getDelegate();

    public abstract Object getResult();

    public ResumableTask(int i) {
        super(0L, false);
        this.resumeMode = i;
    }

    public void onCancelled(CancellationException cancellationException) {
    }

    /**
     * Returns null unless the state is a FailedState.
     */
    public Throwable extractError(Object obj) {
        FailedState failedState = obj instanceof FailedState ? (FailedState) obj : null;
        if (failedState == null) {
            return null;
        }
        return failedState.cause;
    }

    public Object extractResult(Object obj) {
        return obj;
    }

    public final void handleFatalError(Throwable th) {
        FatalException fatalException = new FatalException("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th);
        ExecutorProvider.reportFatal(getDelegate().getContext(), fatalException);
    }

    @Override
    public final void run() {
        Job job;
        try {
            // lets the WrappedFailure handler below compile
            if (false) {
                throw (WrappedFailure) null;
            }
            Continuation2 delegate = getDelegate();
            // Assumes a DispatchedContinuation; any other delegate throws ClassCastException,
            // which is reported as fatal below.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            Continuation2 continuation2 = dispatchedContinuation.delegate;
            Object obj2 = dispatchedContinuation.state;
            CoroutineContext context = continuation2.getContext();
            Object updateThreadContext = DownloadHelper.updateThreadContext(context, obj2);
            ThreadContextMarker threadContextMarker = DownloadHelper.noThreadElements;
            // Thread context is restored later only when there is no undispatched state or that
            // state asks for it.
            UndispatchedState resumeInCaller = updateThreadContext != threadContextMarker ? MediaProtocolUtils.resumeInCaller(continuation2, context, updateThreadContext) : null;
            try {
                CoroutineContext context2 = continuation2.getContext();
                Object result = getResult();
                Throwable extractError = extractError(result);
                // The Job is checked only in modes 1 and 2 and only for a non-failed result. An
                // inactive Job resumes with its cancellation instead of the result, after
                // onCancelled runs.
                if (extractError == null && (this.resumeMode == 1 || this.resumeMode == 2)) {
                    job = (Job) context2.get(JobKey.KEY);
                } else {
                    job = null;
                }
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    onCancelled(cancellationException);
                    continuation2.resumeWith(ResultUtils.failureOf(cancellationException));
                } else if (extractError != null) {
                    continuation2.resumeWith(new Failure(extractError));
                } else {
                    continuation2.resumeWith(extractResult(result));
                }
            } finally {
                // Restoring in finally keeps the context correct even when resumeWith throws.
                if (resumeInCaller == null || resumeInCaller.shouldRestore()) {
                    DownloadHelper.restoreThreadContext(context, updateThreadContext);
                }
            }
        } catch (WrappedFailure e) {
            ExecutorProvider.reportFatal(getDelegate().getContext(), e.cause);
        } catch (Throwable th) {
            handleFatalError(th);
        }
    }
}
