// CastPlayer's command to pause the loaded part.
package unnamed;

public final class PauseCommand extends PlayerCommand {
    public static final PauseCommand INSTANCE = new PauseCommand();

    private PauseCommand() {
    }
}
