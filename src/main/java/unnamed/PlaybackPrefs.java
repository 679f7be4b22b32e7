package unnamed;

import android.content.Context;
import android.media.AudioManager;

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
    /** DeclarationRenderer's "val/var R.name: Type" for a property; "fun R.name(Type, ...): Type" for another callable. */
    public static String describe(CallableSymbol callable) {
        if (callable instanceof PropertySymbol) {
            return DeclarationRenderer.renderProperty((PropertySymbol) callable);
        }
        StringBuilder text = new StringBuilder("fun ");
        DeclarationRenderer.appendReceiver(callable, text);
        text.append(DeclarationRenderer.renderer.renderName(callable.getName(), true));
        ListUtils.joinTo(callable.getValueParameters(), text, ", ", "(", ")", ParameterRenderers.renderParameter, 48);
        return text.append(": ").append(DeclarationRenderer.renderer.renderType(callable.getReturnType())).toString();
    }
}
