package unnamed;

/** A track offered for selection, as media3 DefaultTrackSelector's TrackInfo: the base of the video, audio and text candidates. */
public abstract class TrackCandidate {
    /** Index of the candidate's track group among the renderer's groups; the candidates of one selection share it. */
    public int groupIndex;

    /** The selector parameters a candidate was made under (media3 DefaultTrackSelector.Parameters). */
    public static final class Parameters {
        /** Lower bitrates rank higher before the other qualities (media3's forceLowestBitrate). */
        public boolean preferBitrate;
    }
}
