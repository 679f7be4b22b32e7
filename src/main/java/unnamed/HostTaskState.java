package unnamed;

/** A React host's task that creates or destroys its instance. */
public interface HostTaskState {
    /** Whether the task still runs. */
    boolean isActive();
}
