// One command CastPlayer sends its cast session: a load (SearchRequest), play, pause, seek or speed.
package unnamed;

public abstract class PlayerCommand {
}
