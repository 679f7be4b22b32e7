package unnamed;

import app.valtario.audio.PlaybackService;

/**
 * The service's audio-focus rules: whether playback is wanted and focus granted, whether an
 * interruption has ducked or paused it, and whether it comes back when focus returns.
 */
public final class AudioFocusRules {
    public final FocusCallbacks callbacks;
    /** From the duckOnInterruption setting. */
    public AudioFocusMode2 mode = AudioFocusMode2.DUCK;
    public boolean focusGranted;
    public boolean wantsPlayback;
    /** Set before a pause that focus makes, so the player listener does not take it for the user's. */
    public boolean ignoreNextPause;
    /** Paused by an interruption; playback starts again when focus returns. */
    public boolean resumeOnGain;
    public boolean interrupted;
    public boolean active;
    public boolean ducked;

    public AudioFocusRules(FocusCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDucked(boolean ducked) {
        this.ducked = ducked;
        callbacks.update();
    }

    /** Playback goes on when it is wanted; otherwise the player holds until focus comes. */
    public void resume() {
        setActive(wantsPlayback);
        if (!wantsPlayback) {
            resumeOnGain = true;
            pause();
        }
        callbacks.update();
    }

    /** Pauses the player for focus, not for the user. */
    public void pause() {
        PlaybackService owner = (PlaybackService) callbacks.owner;
        if (owner.player.getPlayWhenReady()) {
            ignoreNextPause = true;
            owner.player.pause();
        }
    }

    /** After a user's pause: nothing held, nothing ducked. */
    public void onPaused() {
        focusGranted = false;
        resumeOnGain = false;
        interrupted = false;
        setActive(false);
        setDucked(false);
    }

    /** The player follows the rules: playback that is no longer wanted pauses. */
    public void apply() {
        PlaybackService owner = (PlaybackService) callbacks.owner;
        if (!wantsPlayback && owner.player.getPlayWhenReady()) {
            owner.player.pause();
        }
        callbacks.update();
    }

    public void abandonFocus() {
        focusGranted = false;
        callbacks.release();
    }
}
