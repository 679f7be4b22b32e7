/*
 * Compares many kinds of objects, with the mode field choosing which rule compare applies; an
 * object of the wrong type for the mode fails its cast. Several modes sort in descending order by
 * swapping the arguments. The list modes 4 to 7 first pick one representative element from each
 * list. Modes 5 and 9 build nested comparators of modes 8 and 9 and use the shared VALUE_ORDER,
 * all from this class.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SelectableComparator implements Comparator<Object> {

    /**
     * Set at construction; modes 16 and above use the timestamp rule in the default branch.
     */
    public final int mode;

    // media3's format value ordering: mode 3 (NO_VALUE, -1, first), as a Guava Ordering.
    private static final Ordering VALUE_ORDER = Ordering.from(new SelectableComparator(3));

    public SelectableComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch(this.mode) {
            case 0:
                // Integers with more set bits come first: 7 (three bits) against 1 (one bit) gives
                // 1 - 3 = -2, so 7 sorts first.
                return Integer.bitCount((Integer)o2) - Integer.bitCount((Integer)o1);
            case 1:
                // The arguments are swapped, so higher priority comes first; mode 2 does the same
                // by weight.
                return Integer.compare(((AudioConfig) o2).priority, ((AudioConfig) o1).priority);
            case 2:
                return Integer.compare(((WeightedEntry) o2).weight, ((WeightedEntry) o1).weight);
            case 3: {
                int first = (Integer) o1;
                int second = (Integer) o2;
                // -1 sorts before every other value
                if (first == -1) {
                    return second == -1 ? 0 : -1;
                } else if (second == -1) {
                    return 1;
                } else {
                    return first - second;
                }
            }
            case 4:
                // Uses only each list's first element, so both lists must be non-empty.
                return Integer.compare(((TrackCandidate) ((List)o1).get(0)).groupIndex, ((TrackCandidate) ((List)o2).get(0)).groupIndex);
            case 5: {
                List l1 = (List)o2;
                // First compares the best candidate of each list by mode 8. On a tie the longer
                // list compares greater. Last, it compares each list's best candidate as chosen by
                // mode 9.
                return ComparisonChain.start().compare(VideoTrackCandidate.compareByPreference((VideoTrackCandidate) Collections.max((List)o1, new SelectableComparator(8)), (VideoTrackCandidate) Collections.max(l1, new SelectableComparator(8))), 0).compare(((List)o1).size(), ((List)l1).size()).compare((VideoTrackCandidate) Collections.max(((List)o1), new SelectableComparator(9)), (VideoTrackCandidate) Collections.max(((List)l1), new SelectableComparator(9)), new SelectableComparator(9)).result();
            }
            case 6: {
                List l1 = (List)o2;
                // Each list's best element is its natural maximum, so the elements must be
                // Comparable.
                return ((AudioTrackCandidate)Collections.max((List)o1)).compareQuality((AudioTrackCandidate) Collections.max(l1));
            }
            case 7: {
                List l1 = (List)o2;
                // Only the first element of each list is compared.
                return ((TextTrackCandidate)(((List)o1).get(0))).compareQuality((TextTrackCandidate) l1.get(0));
            }
            case 8:
                return VideoTrackCandidate.compareByPreference(((VideoTrackCandidate)o1), (VideoTrackCandidate)o2);
            case 9: {
                VideoTrackCandidate first = (VideoTrackCandidate) o1;
                VideoTrackCandidate second = (VideoTrackCandidate) o2;
                // When the first candidate is outside the max limits or the renderer capabilities,
                // the order is reversed, so smaller pixel counts and bitrates then compare
                // greater.
                Comparator order = first.withinMaxLimits && first.withinRendererCapabilities ? VALUE_ORDER : VALUE_ORDER.reversed();
                ComparisonChain chain = (first.parameters.preferBitrate ? ComparisonChain.start().compare(first.bitrate, second.bitrate, VALUE_ORDER.reversed()) : ComparisonChain.start()).compareFalseFirst(first.formatSupported, second.formatSupported).compare(first.pixelCount, second.pixelCount, order);
                // The codec preference index counts only when the first candidate has one and it
                // is enabled; the lower index then compares smaller.
                return (first.hasCodecPreference && first.codecPreferenceEnabled ? chain.compare(first.codecPreferenceIndex, second.codecPreferenceIndex) : chain).compareFalseFirst(first.hardwareAccelerated, second.hardwareAccelerated).compare(first.bitrate, second.bitrate, order).result();
            }
            case 10: {
                byte[] first = (byte[]) o1;
                byte[] second = (byte[]) o2;
                // Shorter arrays sort first whatever their content. Arrays of equal length compare
                // byte by byte as signed values, so 0x80 (-128) sorts before 0x00. Example: {1}
                // against {0, 0} gives 1 - 2 = -1.
                if (first.length == second.length) {
                    for (int i = 0; i < first.length; i++) {
                        byte a = first[i];
                        byte b = second[i];
                        if (a != b) {
                            return a - b;
                        }
                    }

                    return 0;
                } else {
                    return first.length - second.length;
                }
            }
            case 11: {
                TransferState first = ((TransferState) o1);
                TransferState second = (TransferState) o2;
                // When both transfers are running, or both are pending, the one with higher
                // priority comes first. Otherwise a running transfer precedes one that is not
                // running, then a pending one precedes one that is neither, and two idle transfers
                // are equal.
                if (!first.running || !second.running) {
                    if (!first.pending || !second.pending) {
                        if (first.running) {
                            return -1;
                        }
                        if (!second.running) {
                            if (first.pending) {
                                return -1;
                            }
                            if (!second.pending) {
                                return 0;
                            }
                        }
                        return 1;
                    }
                }
                // signum keeps the result at -1, 0 or 1.
                return Integer.signum(second.priority - first.priority);
            }
            case 12:
                return ((KeyedEntry) o1).key.compareTo(((KeyedEntry) o2).key);
            case 13:
                // Ascending index; mode 14 compares scores with Float.compare, which orders NaN
                // after all other values.
                return ((RankedValue) o1).index - ((RankedValue) o2).index;
            case 14:
                return Float.compare(((RankedValue) o1).score, ((RankedValue) o2).score);
            case 15:
                return Integer.compare(((WrappedEntry) o1).entry.position, ((WrappedEntry) o2).entry.position);
            default:
                // Ascending timestamp.
                return Long.compare(((TimedEntry) o1).timestamp, ((TimedEntry) o2).timestamp);
        }
    }
}
