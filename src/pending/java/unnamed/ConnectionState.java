/*
 * Protocol state holding the current session info and a transport point; both fields are mutable.
 */
package unnamed;

public final class ConnectionState implements ProtocolState {
    public SessionInfo session;
    public EcPoint transport;
}
