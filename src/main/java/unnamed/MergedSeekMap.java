package unnamed;

import androidx.media3.extractor.SeekMap;

/**
 * The seek maps of several tracks that {@link SeekMapImpl} (type 0) answers for together: for a
 * time it takes the answer with the smallest first position.
 */
public final class MergedSeekMap {
    public final SeekMap[] maps;

    public MergedSeekMap(SeekMap[] maps) {
        this.maps = maps;
    }
}
