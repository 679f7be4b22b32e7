package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;

/**
 * The names of the playback preferences, which are keys of a structured header dictionary (RFC 8941);
 * and the process's audio manager, set once at start (SwitchedRunnable's case 3) for playback code that has no context at hand.
 */
public final class PlaybackPrefs {
    public static AudioManager audioManager;

    private PlaybackPrefs() {
    }

    /** The audio manager; when not set yet, taken from the context's application on first use. */
    public static synchronized AudioManager audioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /** A key starts with a lowercase letter or "*" and goes on with lowercase letters, digits, "_", "-", "." or "*"; else IllegalArgumentException. */
    public static void validateKey(String key) {
        if (key.isEmpty()) {
            throw new IllegalArgumentException("Key can not be empty");
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            boolean valid = (c >= 'a' && c <= 'z') || c == '*'
                    || (i > 0 && ((c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.'));
            if (!valid) {
                throw new IllegalArgumentException("Invalid character in key at position " + i);
            }
        }
    }

    // ksym: kotlin-reflect's rendering of a callable for ValueMapper.DESCRIBE_CALLABLE, which the release build merged into this class.
    /** "val name: Type" or "var name: Type" for a property, "fun name(Type, ...): Type" for another callable. */
    public static String describe(CallableSymbol callable) {
        StringBuilder text = new StringBuilder();
        if (callable instanceof PropertySymbol) {
            text.append(((PropertySymbol) callable).isVar() ? "var " : "val ").append(callable.getName().asString());
        } else {
            text.append("fun ").append(callable.getName().asString()).append('(');
            List parameters = callable.getValueParameters();
            for (int i = 0; i < parameters.size(); i++) {
                text.append(i > 0 ? ", " : "").append(((TypedElement) parameters.get(i)).getType());
            }
            text.append(')');
        }
        return text.append(": ").append(callable.getReturnType()).toString();
    }
}
