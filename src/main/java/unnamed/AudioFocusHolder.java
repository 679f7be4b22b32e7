package unnamed;

import android.media.AudioManager;

import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

/** The service's audio-focus request, the AudioManager it goes to, and where it stands. */
public final class AudioFocusHolder {
    public AudioState state = AudioState.NONE;
    public final AudioFocusRequestCompat request;
    public final AudioManager audioManager;

    public AudioFocusHolder(AudioManager audioManager, AudioFocusRequestCompat request) {
        this.audioManager = audioManager;
        this.request = request;
    }

    /** Gives focus back, if it was asked for. */
    public void abandon() {
        if (state != AudioState.NONE) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, request);
            state = AudioState.NONE;
        }
    }
}
