// The player's listener of its renderers' events (media3's ExoPlayerImpl.ComponentListener): it reports them through its player.
package unnamed;

public final class PlayerRef {
    public final PlayerImpl player;

    public PlayerRef(PlayerImpl player) {
        this.player = player;
    }
}
