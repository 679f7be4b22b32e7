package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.Allocator;

/** A source of media that creates the periods played from it (media3's MediaSource role). */
public interface MediaSourceHandle {
    PlaybackPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs);

    void maybeThrowSourceError();
}
