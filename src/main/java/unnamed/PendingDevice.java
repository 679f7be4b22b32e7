package unnamed;

/** A device still being paired, and the writer (local or remote) its packets go through. */
public final class PendingDevice {
    public final Object writer;

    public PendingDevice(Object writer) {
        this.writer = writer;
    }
}
