/*
 * Immutable value of three audio flags; withOverrides builds a copy with some flags replaced.
 * Equality, hashing and the string form use the three flags in declaration order.
 */
package unnamed;

/**
 * Audio options: voice EQ, skipping silence and evening out loudness.
 */
public final class SoundChoice {
    public final boolean voiceEq;
    public final boolean skipSilence;
    public final boolean evenLoudness;

    public SoundChoice(boolean voiceEq, boolean skipSilence, boolean evenLoudness) {
        this.voiceEq = voiceEq;
        this.skipSilence = skipSilence;
        this.evenLoudness = evenLoudness;
    }

    /** Returns a copy in which every non-null value of the overrides replaces this one's. */
    public SoundChoice withOverrides(SoundChoiceOverrides f) {
        Boolean voiceEqOverride;
        Boolean skipSilenceOverride;
        Boolean evenLoudnessOverride;
        // Each flag takes the override when f is non-null and its field is non-null; for example,
        // overrides with voiceEq FALSE and the rest null turn (true, true, false) into (false,
        // true, false), and a null f yields an equal copy.
        boolean voiceEq = f != null && (voiceEqOverride = f.voiceEq) != null ? voiceEqOverride : this.voiceEq;
        boolean skipSilence = f != null && (skipSilenceOverride = f.skipSilence) != null ? skipSilenceOverride : this.skipSilence;
        boolean evenLoudness = f != null && (evenLoudnessOverride = f.evenLoudness) != null ? evenLoudnessOverride : this.evenLoudness;
        return new SoundChoice(voiceEq, skipSilence, evenLoudness);
    }

    public String toString() {
        StringBuilder voiceEq = new StringBuilder("SoundChoice(voiceEq=");
        voiceEq.append(this.voiceEq);
        voiceEq.append(", skipSilence=");
        voiceEq.append(this.skipSilence);
        voiceEq.append(", evenLoudness=");
        // The last flag and the closing parenthesis are appended by StringConcat.finishWith.
        return StringConcat.finishWith(voiceEq, this.evenLoudness, ")");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SoundChoice)) {
            return false;
        } else {
            SoundChoice that = (SoundChoice) other;
            if (this.voiceEq != that.voiceEq) {
                return false;
            } else if (this.skipSilence != that.skipSilence) {
                return false;
            } else {
                return this.evenLoudness == that.evenLoudness;
            }
        }
    }

    public int hashCode() {
        // Mixes voiceEq and skipSilence through Hashing.mixBoolean, then adds the hash of
        // evenLoudness, matching the fields equals compares.
        return Boolean.hashCode(this.evenLoudness) + Hashing.mixBoolean(Boolean.hashCode(this.voiceEq) * 31, 31, this.skipSilence);
    }
}
