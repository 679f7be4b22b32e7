package unnamed;

/** How a cast session's connection reached its receiver. */
public final class SessionConnectInfo {
}
