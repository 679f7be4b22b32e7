// What the updates launcher holds at one moment (TaskCoroutine kind 7): the id of the launched update, null before one launched.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Snapshot {
    private final String data;

    public Snapshot(String data) {
        this.data = data;
    }

    public String data() {
        return data;
    }

    // As media3's media period queue snapshot (BackgroundTask kind 17): the queue's periods from
    // the playing one on; none in an update launcher's snapshot.
    private TrackList tracks = FrozenList.copyOf(Collections.emptyList());

    public Snapshot(List<TrackFormat> tracks) {
        this.data = null;
        this.tracks = FrozenList.copyOf(tracks);
    }

    public TrackList tracks() {
        return tracks;
    }
}
