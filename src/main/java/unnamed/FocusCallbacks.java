package unnamed;

import app.valtario.audio.PlaybackService;

/** What the focus rules ask of their owner, the PlaybackService: apply the volume and state, and give focus back. */
public final class FocusCallbacks {
    public final Object owner;

    public FocusCallbacks(PlaybackService owner) {
        this.owner = owner;
    }

    public void update() {
        ((PlaybackService) owner).applyFocusRules();
    }

    public void release() {
        ((PlaybackService) owner).focus.abandon();
    }
}
