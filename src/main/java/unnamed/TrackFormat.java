// media3's MediaSource.MediaPeriodId (a media period's uid and its ad position) under the name the analytics queue tracker uses (BackgroundTask kinds 17, 22, 23); it wraps the library id.
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

public final class TrackFormat {
    public final MediaSource.MediaPeriodId id;

    public TrackFormat(MediaSource.MediaPeriodId id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackFormat && id.equals(((TrackFormat) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
