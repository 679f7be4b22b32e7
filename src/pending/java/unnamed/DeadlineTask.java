package unnamed;

/**
 * Task tracked by a DeadlineTimer; its duration can change after creation.
 */
public interface DeadlineTask {
    long getDeadline();

    long getDuration();

    boolean isExpired();

    boolean removeFrom(DeadlineTimer deadlineTimer);

    void setDuration(long duration);
}
