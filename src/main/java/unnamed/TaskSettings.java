package unnamed;

/**
 * The settings a named factory hands out: two sizes (priority, limit), the algorithm label and a
 * flag.
 */
public final class TaskSettings {
    public final int priority;
    public final int limit;
    public final String label;
    public final boolean daemon;

    public TaskSettings(int priority, int limit, String label, boolean daemon) {
        this.priority = priority;
        this.limit = limit;
        this.label = label;
        this.daemon = daemon;
    }
}
