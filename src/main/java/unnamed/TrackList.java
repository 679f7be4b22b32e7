// The media period queue as media3's MediaPeriodQueue hands it to its analytics (a List of MediaPeriodIds; BackgroundTask kind 17).
package unnamed;

import java.util.List;

public interface TrackList extends List<TrackFormat> {
}
