package unnamed;

/** Names a background job; listeners are told about a finished job by its key. */
public final class JobKey {
    public final String name;

    public JobKey(String name) {
        this.name = name;
    }
}
