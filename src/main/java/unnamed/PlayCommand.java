// CastPlayer's command to play the loaded part.
package unnamed;

public final class PlayCommand extends PlayerCommand {
    public static final PlayCommand INSTANCE = new PlayCommand();

    private PlayCommand() {
    }
}
