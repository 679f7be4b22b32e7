// The median of the last samples (at most a given count), bounded, with a default before any sample.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SampleEstimator {
    private final int maxSamples;
    private final ArrayDeque<Long> samples = new ArrayDeque<>();

    public SampleEstimator(int maxSamples) {
        this.maxSamples = maxSamples;
    }

    public synchronized void addSample(long sample) {
        if (samples.size() == maxSamples) {
            samples.removeFirst();
        }
        samples.addLast(sample);
    }

    /** The samples' median within [min, max], or the default when there is none. */
    public synchronized long estimate(long defaultValue, long min, long max) {
        if (samples.isEmpty()) {
            return defaultValue;
        }
        List<Long> sorted = new ArrayList<>(samples);
        Collections.sort(sorted);
        return Math.max(min, Math.min(max, sorted.get(sorted.size() / 2)));
    }
}
