// How ReplayGain is applied: the pre-amplification in dB added to a found gain.
package unnamed;

public class GainSettings {
    public final float preampDb;

    public GainSettings(float preampDb) {
        this.preampDb = preampDb;
    }
}
