// The custom actions a controller may send whatever commands its session lists (BackgroundTask kind 16): PlaybackService's own, which its session grants every controller on connect.
package unnamed;

import app.valtario.audio.PlaybackService;

public final class CommandFilter {
    private CommandFilter() {
    }

    public static boolean matches(String action) {
        return PlaybackService.Companion.getCOMMANDS().contains(action);
    }
}
