package unnamed;

import java.util.LinkedHashMap;

/** Total microseconds of audio played, by sample rate. */
public final class DurationStats {
    public final LinkedHashMap<Integer, Long> totalUs = new LinkedHashMap<>();

    public synchronized void addDuration(int sampleRate, long durationUs) {
        totalUs.merge(sampleRate, durationUs, Long::sum);
    }
}
