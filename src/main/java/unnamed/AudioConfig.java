package unnamed;

/** An audio configuration with the priority it is tried in; SelectableComparator's case 1 puts higher priorities first. */
public final class AudioConfig {
    public final int priority;

    public AudioConfig(int priority) {
        this.priority = priority;
    }
}
