package unnamed;

/** A list of segments of which a total length is taken: their number and each one's length. */
public interface SegmentList {
    int count();

    long lengthAt(int index);
}
