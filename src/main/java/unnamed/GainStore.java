package unnamed;

import java.util.LinkedHashMap;

/** Gain overrides in dB by media id (a period uid), read by the CompressorAudioProcessor under the store's lock. */
public final class GainStore {
    public final LinkedHashMap<Object, Float> gains = new LinkedHashMap<>();
}
