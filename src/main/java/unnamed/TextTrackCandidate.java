package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

/** A text track offered for selection, as media3 DefaultTrackSelector's TextTrackInfo; the greater candidate is the better one. */
public final class TextTrackCandidate extends TrackCandidate {
    public boolean withinRendererCapabilities;
    /** Position of the language in the preferred list, Integer.MAX_VALUE when not in it; lower ranks higher. */
    public int preferredLanguageIndex;
    /** How well the language matches that preferred one, 0 for no match; higher ranks higher (as do the other scores). */
    public int preferredLanguageScore;
    /** How well the role flags match the preferred ones, 0 for no match. */
    public int preferredRoleFlagsScore;
    public boolean isDefault;
    public boolean isForced;
    /** How well the language matches the selected audio track's. */
    public int selectedAudioLanguageScore;
    public boolean hasCaptionRoleFlags;

    /** media3's order; a forced track ranks lower when the language matched, higher when it did not. */
    public int compareQuality(TextTrackCandidate other) {
        ComparisonChain chain = ComparisonChain.start()
                .compareFalseFirst(withinRendererCapabilities, other.withinRendererCapabilities)
                .compare(preferredLanguageIndex, other.preferredLanguageIndex, Ordering.natural().reverse())
                .compare(preferredLanguageScore, other.preferredLanguageScore)
                .compare(preferredRoleFlagsScore, other.preferredRoleFlagsScore)
                .compareFalseFirst(isDefault, other.isDefault)
                .compare(isForced, other.isForced, preferredLanguageScore == 0 ? Ordering.natural() : Ordering.natural().reverse())
                .compare(selectedAudioLanguageScore, other.selectedAudioLanguageScore);
        // With no preferred role matched, caption tracks rank lower.
        return (preferredRoleFlagsScore == 0 ? chain.compareTrueFirst(hasCaptionRoleFlags, other.hasCaptionRoleFlags) : chain).result();
    }
}
