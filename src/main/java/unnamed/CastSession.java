package unnamed;

/** A cast session and its connection. */
public final class CastSession {
    public final SessionConnection connection = new SessionConnection();
}
