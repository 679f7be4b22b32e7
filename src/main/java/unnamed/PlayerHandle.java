// The player whose media period queue the analytics queue tracker follows (BackgroundTask kind 17): media3's Player, wrapped.
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

public final class PlayerHandle {
    public final Player player;

    public PlayerHandle(Player player) {
        this.player = player;
    }

    public Timeline currentTimeline() {
        return player.getCurrentTimeline();
    }
}
