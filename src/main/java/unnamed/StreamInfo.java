package unnamed;

import androidx.media3.common.Timeline;

/** The item an audio stream belongs to: the player's timeline and the uid of its period there. */
public final class StreamInfo {
    public final Timeline timeline;
    public final Object uid;

    public StreamInfo(Timeline timeline, Object uid) {
        this.timeline = timeline;
        this.uid = uid;
    }
}
