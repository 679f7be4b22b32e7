package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;

/** kotlinx.coroutines' ChildHandleNode: links a child job to the job it is attached to. */
public final class ResumeOnCancel extends JobNode implements ChildHandle {
    public final ChildJob parent;

    public ResumeOnCancel(ChildJob parent) {
        this.parent = parent;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // Cancellation is passed on to this job.
        return getJob().childCancelled(cause);
    }

    @Override
    public final boolean getOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        // When cancelled, tells the child job, passing the job it is attached to.
        parent.parentCancelled(getJob());
    }

    @Override
    public final Job getParent() {
        return getJob();
    }
}
