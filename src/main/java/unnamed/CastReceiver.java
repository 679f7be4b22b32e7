package unnamed;

import java.io.IOException;

import org.json.JSONException;

/**
 * A connected cast receiver that the controller sends commands to (a Chromecast session, an FCast
 * or UPnP renderer, or a speaker group fanning out to its members).
 */
public interface CastReceiver {
    /** Sets the receiver's volume, 0 to 1. */
    void setVolume(float volume);

    /** Sets the playback speed. */
    void setSpeed(float speed);

    /** Loads media at positionMs with the speed; starts playing when autoplay is set. */
    void load(CastMedia media, long positionMs, boolean autoplay, float speed);

    /** Plays (resumes) the loaded media. */
    void play() throws IOException;

    void pause() throws IOException;

    void seek(long positionMs) throws IOException, JSONException;

    /** Whether the receiver can play at this speed. */
    boolean supportsSpeed(float speed);

    /** What the receiver plays now. */
    CastStatus status();

    void close();
}
