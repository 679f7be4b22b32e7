package unnamed;

/** Follows the bitmap references that a pool hands out and takes back, by slot. */
public interface BitmapRefTracker {
    void clear();

    BitmapRef getNoneSink();

    BitmapRef getNullSinkAt(int timestamp);

    BitmapRef getNullSink();

    void onAttach(int slot, BitmapRef bitmap);

    void onDetach(int slot, BitmapRef bitmap);
}
