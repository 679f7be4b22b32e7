// The media receiver app running on a Chromecast: its session id and the transport id its media messages go to.
package unnamed;

public final class CastAppSession {
    public final String sessionId;
    public final String transportId;

    public CastAppSession(String sessionId, String transportId) {
        this.sessionId = sessionId;
        this.transportId = transportId;
    }
}
