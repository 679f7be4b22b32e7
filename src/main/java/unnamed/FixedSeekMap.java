/*
 * A Subtitle with a single event at time 0. Every cue in the list shows from time 0 onward, and
 * none show before it.
 */
package unnamed;

import androidx.media3.extractor.text.Subtitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FixedSeekMap implements Subtitle {
    public final List points;

    public FixedSeekMap(ArrayList arrayList) {
        // This constructor stores an unmodifiable view. The List constructor stores its argument
        // as given.
        this.points = Collections.unmodifiableList(arrayList);
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        // Gives the index of the first event after time j. For a negative j that is event 0;
        // otherwise no later event exists, so the result is -1.
        return j >= 0 ? -1 : 0;
    }

    @Override
    public long getEventTime(int i) {
        // Index 0 is the only valid event index.
        Strings.check(i == 0);
        return 0L;
    }

    @Override
    public List getCues(long j) {
        return j >= 0 ? this.points : Collections.EMPTY_LIST;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public FixedSeekMap(List list) {
        this.points = list;
    }
}
