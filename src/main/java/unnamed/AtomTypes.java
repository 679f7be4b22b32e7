package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.container.Mp4Box;

/** Shared constants and MP4 box helpers of the media code. */
public final class AtomTypes {

    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final String EMPTY_STRING = "";

    /** The player's log tag. */
    public static final String tag = "ExoPlayerImpl";

    private AtomTypes() {
    }

    /** The four-character name of an MP4 box type, e.g. "moov". */
    public static String typeName(int type) {
        return Mp4Box.getBoxTypeString(type);
    }

    /** The index of the last element not above the value (below it when not inclusive), or -1. */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        return Util.binarySearchFloor(array, value, inclusive, false);
    }
}
