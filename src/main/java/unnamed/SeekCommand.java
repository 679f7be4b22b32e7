// CastPlayer's command to seek in the loaded part, to value milliseconds.
package unnamed;

public final class SeekCommand extends PlayerCommand {
    public final long value;

    public SeekCommand(long value) {
        this.value = value;
    }
}
