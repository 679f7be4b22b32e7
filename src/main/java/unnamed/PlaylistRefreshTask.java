// Refreshes the playlists of its holder's tracker as new playlists arrive (SwitchedRunnable case 26).
package unnamed;

public final class PlaylistRefreshTask {
    public final TrackerHolder container;

    public PlaylistRefreshTask(TrackerHolder container) {
        this.container = container;
    }
}
