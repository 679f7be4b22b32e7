// CastPlayer's command to play at another speed.
package unnamed;

public final class SpeedCommand extends PlayerCommand {
    public final float speed;

    public SpeedCommand(float speed) {
        this.speed = speed;
    }
}
