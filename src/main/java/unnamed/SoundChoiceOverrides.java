package unnamed;

/** Per-book overrides of the audio options; a null value keeps the general choice. */
public final class SoundChoiceOverrides {
    public final Boolean voiceEq;
    public final Boolean skipSilence;
    public final Boolean evenLoudness;

    public SoundChoiceOverrides(Boolean voiceEq, Boolean skipSilence, Boolean evenLoudness) {
        this.voiceEq = voiceEq;
        this.skipSilence = skipSilence;
        this.evenLoudness = evenLoudness;
    }
}
