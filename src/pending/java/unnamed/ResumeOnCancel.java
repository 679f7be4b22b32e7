package unnamed;

public final class ResumeOnCancel extends JobSupportBase implements ChildJob {
    public final Continuation parent;

    public ResumeOnCancel(Continuation parent) {
        this.parent = parent;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // Cancellation is passed on to this job.
        return getJob().cancelFromChild(cause);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onCancel(Throwable cause) {
        // When cancelled, tells the parent continuation, passing this job.
        parent.onParentCancelled(getJob());
    }
}
