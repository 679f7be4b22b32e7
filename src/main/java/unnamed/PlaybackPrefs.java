// The process's audio manager, set once at start (SwitchedRunnable's case 3) for playback code that has no context at hand.
package unnamed;

import android.media.AudioManager;

public final class PlaybackPrefs {
    public static AudioManager audioManager;

    private PlaybackPrefs() {
    }
}
