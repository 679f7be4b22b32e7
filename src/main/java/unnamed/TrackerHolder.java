// What holds an HLS source's PlaylistTracker for the tasks that refresh its playlists.
package unnamed;

public final class TrackerHolder {
    public final PlaylistTracker tracker;

    public TrackerHolder(PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
