package unnamed;

import app.valtario.audio.PlaybackService;

/** The one owner of the player's volume: its level (the sleep timer's fade, a set volume), lowered while focus ducks it. */
public final class VolumeMixer {
    public final PlaybackService service;
    /** From 0 to 1. */
    public float level = 1.0F;

    public VolumeMixer(PlaybackService service) {
        this.service = service;
    }

    public void setVolume(float volume) {
        level = volume;
        apply();
    }

    /** A ducked player plays at a fifth of the level. */
    public void apply() {
        service.player.setVolume(service.rules.ducked ? level * 0.2F : level);
    }
}
