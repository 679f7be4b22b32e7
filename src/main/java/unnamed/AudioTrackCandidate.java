package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Objects;

/** An audio track offered for selection, as media3 DefaultTrackSelector's AudioTrackInfo; the greater candidate is the better one. */
public final class AudioTrackCandidate extends TrackCandidate implements Comparable<AudioTrackCandidate> {
    public Parameters parameters;
    /** Within the parameters' channel count and bitrate limits. */
    public boolean withinConstraints;
    public boolean withinRendererCapabilities;
    /** Position of the language in the preferred list, Integer.MAX_VALUE when not in it; lower ranks higher. */
    public int preferredLanguageIndex;
    /** How well the language matches that preferred one; higher ranks higher (as do the other scores). */
    public int preferredLanguageScore;
    public int preferredRoleFlagsScore;
    public boolean defaultSelectionFlag;
    public boolean hasMainOrNoRoleFlag;
    /** The same as preferredLanguageIndex and preferredLanguageScore, for the device's locales. */
    public int localeLanguageMatchIndex;
    public int localeLanguageScore;
    /** Position of the mime type in the preferred list, Integer.MAX_VALUE when not in it; lower ranks higher. */
    public int preferredMimeTypeMatchIndex;
    public boolean usesPrimaryDecoder;
    public boolean hardwareAccelerated;
    public boolean objectBasedAudio;
    /** Format values, -1 (Format.NO_VALUE) when unknown. */
    public int channelCount;
    public int sampleRate;
    public int bitrate;
    public String language;

    @Override
    public int compareTo(AudioTrackCandidate other) {
        return compareQuality(other);
    }

    /** media3's order: preferences first, then channel count and sample rate, bitrate only between tracks of one language. */
    public int compareQuality(AudioTrackCandidate other) {
        Ordering values = Ordering.from(new SelectableComparator(3));
        Ordering quality = withinConstraints && withinRendererCapabilities ? values : values.reverse();
        ComparisonChain chain = ComparisonChain.start()
                .compareFalseFirst(withinRendererCapabilities, other.withinRendererCapabilities)
                .compare(preferredLanguageIndex, other.preferredLanguageIndex, Ordering.natural().reverse())
                .compare(preferredLanguageScore, other.preferredLanguageScore)
                .compare(preferredRoleFlagsScore, other.preferredRoleFlagsScore)
                .compareFalseFirst(defaultSelectionFlag, other.defaultSelectionFlag)
                .compareFalseFirst(hasMainOrNoRoleFlag, other.hasMainOrNoRoleFlag)
                .compare(localeLanguageMatchIndex, other.localeLanguageMatchIndex, Ordering.natural().reverse())
                .compare(localeLanguageScore, other.localeLanguageScore)
                .compareFalseFirst(withinConstraints, other.withinConstraints)
                .compare(preferredMimeTypeMatchIndex, other.preferredMimeTypeMatchIndex, Ordering.natural().reverse());
        if (parameters.preferBitrate) {
            chain = chain.compare(bitrate, other.bitrate, values.reverse());
        }
        chain = chain.compareFalseFirst(usesPrimaryDecoder, other.usesPrimaryDecoder)
                .compareFalseFirst(hardwareAccelerated, other.hardwareAccelerated)
                .compareFalseFirst(objectBasedAudio, other.objectBasedAudio)
                .compare(channelCount, other.channelCount, quality)
                .compare(sampleRate, other.sampleRate, quality);
        return Objects.equals(language, other.language) ? chain.compare(bitrate, other.bitrate, quality).result() : chain.result();
    }
}
