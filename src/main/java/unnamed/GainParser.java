// Reads the gain of ReplayGain tags ("-6.50 dB") and of Opus R128 tags (Q7.8 dB against -23 LUFS) as ReplayGain dB.
package unnamed;

import java.util.Locale;

public final class GainParser {
    public static final GainSettings DEFAULT_SETTINGS = new GainSettings(0f);

    private GainParser() {
    }

    /** The gain in dB, or null when the tag is missing or not a number (a trailing "dB" is allowed). */
    public static Float parseReplayGain(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.toLowerCase(Locale.ROOT).endsWith("db")) {
            text = text.substring(0, text.length() - 2).trim();
        }
        try {
            float gain = Float.parseFloat(text);
            return Float.isNaN(gain) || Float.isInfinite(gain) ? null : gain;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The R128 gain (an integer of 1/256 dB at -23 LUFS) moved to ReplayGain's -18 LUFS, or null. */
    public static Float parseR128Gain(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim()) / 256f + 5f;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
