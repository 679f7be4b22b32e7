// media3's Timeline.Period that the analytics queue tracker reads the player's periods into (BackgroundTask kind 17); it wraps the library period.
package unnamed;

import androidx.media3.common.Timeline;

public final class PeriodInfo {
    public final Timeline.Period period = new Timeline.Period();
}
