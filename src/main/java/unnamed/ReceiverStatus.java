// A Chromecast's RECEIVER_STATUS: the media app's session (null when it isn't running) and the volume level, when given.
package unnamed;

public final class ReceiverStatus {
    public final CastAppSession session;
    public final Float volume;

    public ReceiverStatus(CastAppSession session, Float volume) {
        this.session = session;
        this.volume = volume;
    }
}
