package unnamed;

/** One distinct discovery event (event, type, code) with the time it was first seen and how often. */
public final class ActiveEntry {
    public final long timestamp;
    public final String event;
    public final String type;
    public final Integer code;
    public final int count;

    public ActiveEntry(long timestamp, String event, String type, Integer code, int count) {
        this.timestamp = timestamp;
        this.event = event;
        this.type = type;
        this.code = code;
        this.count = count;
    }
}
