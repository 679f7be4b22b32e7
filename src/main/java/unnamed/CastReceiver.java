package unnamed;

/**
 * A connected cast receiver that the controller sends commands to (a Chromecast session, an FCast
 * or UPnP renderer, or a speaker group fanning out to its members).
 */
public interface CastReceiver {
    /** Sets the receiver's volume, 0 to 1. */
    void setVolume(float volume);

    /** Sets the playback speed. */
    void setSpeed(float speed);
}
