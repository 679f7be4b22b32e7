package unnamed;

/**
 * childCancelled receives a child job's cancellation cause, and getParent gives the parent job.
 */
public interface ChildCancellationHandle extends CoroutineJob {
    boolean childCancelled(Throwable cause);

    ParentCoroutineJob getParent();
}
