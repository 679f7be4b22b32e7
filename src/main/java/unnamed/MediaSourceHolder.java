// One media source of the player's playlist, with the timeline it last reported (SwitchedRunnable's case 21 hands each its child of the playlist's timeline).
package unnamed;

import androidx.media3.common.Timeline;

public final class MediaSourceHolder {
    public Timeline timeline;

    public MediaSourceHolder(Timeline timeline) {
        this.timeline = timeline;
    }
}
