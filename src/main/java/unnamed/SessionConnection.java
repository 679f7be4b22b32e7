package unnamed;

/** A cast session's connection, with how it connected once it has. */
public final class SessionConnection {
    public volatile SessionConnectInfo connectInfo;
}
