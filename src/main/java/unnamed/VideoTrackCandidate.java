package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

/** A video track offered for selection, as media3 DefaultTrackSelector's VideoTrackInfo. */
public final class VideoTrackCandidate extends TrackCandidate {
    public Parameters parameters;
    /** Within the parameters' maximum size, frame rate and bitrate. */
    public boolean withinMaxLimits;
    /** Within the parameters' minimum size, frame rate and bitrate. */
    public boolean withinMinLimits;
    /** The renderer can play the format. */
    public boolean withinRendererCapabilities;
    /** The format supported as a whole, not only its mime type. */
    public boolean formatSupported;
    /** Frame rate unknown or at least 10 fps. */
    public boolean hasReasonableFrameRate;
    /** How well the track's role flags match the preferred ones; higher ranks higher. */
    public int preferredRoleFlagsScore;
    public boolean hasMainOrNoRoleFlag;
    /** Position of the mime type in the preferred list, Integer.MAX_VALUE when not in it; lower ranks higher. */
    public int preferredMimeTypeMatchIndex;
    public boolean usesPrimaryDecoder;
    public boolean hardwareAccelerated;
    /** Format values, -1 (Format.NO_VALUE) when unknown. */
    public int bitrate;
    public int pixelCount;
    /** A codec preference is set and applies; then codecPreferenceIndex ranks, higher first. */
    public boolean hasCodecPreference;
    public boolean codecPreferenceEnabled;
    public int codecPreferenceIndex;

    /** media3's non-quality preferences of two tracks: capabilities, roles, frame rate, limits, mime type, decoder. */
    public static int compareByPreference(VideoTrackCandidate info1, VideoTrackCandidate info2) {
        return ComparisonChain.start()
                .compareFalseFirst(info1.withinRendererCapabilities, info2.withinRendererCapabilities)
                .compare(info1.preferredRoleFlagsScore, info2.preferredRoleFlagsScore)
                .compareFalseFirst(info1.hasMainOrNoRoleFlag, info2.hasMainOrNoRoleFlag)
                .compareFalseFirst(info1.hasReasonableFrameRate, info2.hasReasonableFrameRate)
                .compareFalseFirst(info1.withinMaxLimits, info2.withinMaxLimits)
                .compareFalseFirst(info1.withinMinLimits, info2.withinMinLimits)
                .compare(info1.preferredMimeTypeMatchIndex, info2.preferredMimeTypeMatchIndex, Ordering.natural().reverse())
                .compareFalseFirst(info1.usesPrimaryDecoder, info2.usesPrimaryDecoder)
                .result();
    }
}
