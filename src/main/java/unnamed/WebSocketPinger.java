/*
 * Repeating WebSocket keep-alive task: each run sends one ping and returns pingIntervalMs as the
 * delay before the next run. Under the connection's lock, it skips the run if the connection has
 * failed or has no writer, then counts the ping and marks a pong as awaited. If the previous ping
 * was still unanswered, the connection fails with a SocketTimeoutException; otherwise a ping
 * control frame is written outside the lock.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okio.ByteString;

public final class WebSocketPinger extends TimedItem {
    public final long pingIntervalMs;
    public final WebSocketConnection connection;

    public WebSocketPinger(String name, long pingIntervalMs, WebSocketConnection connection) {
        super(name, true);
        this.pingIntervalMs = pingIntervalMs;
        this.connection = connection;
    }

    @Override
    public final long getDelay() {
        WebSocketConnection webSocketConnection = this.connection;
        ping: {
            Sink sink;
            int unansweredPing;
            synchronized (webSocketConnection) {
                if (webSocketConnection.failed) {
                    break ping;
                }
                sink = webSocketConnection.writer;
                if (sink == null) {
                    break ping;
                }
                if (webSocketConnection.awaitingPong) {
                    // A pong still awaited means the previous ping went unanswered; its count is
                    // kept for the error message.
                    unansweredPing = webSocketConnection.sentPingCount;
                } else {
                    unansweredPing = -1;
                }
                webSocketConnection.sentPingCount++;
                // Marked before writing, so the next run treats a missing pong as a timeout.
                webSocketConnection.awaitingPong = true;
            }
            if (unansweredPing != -1) {
                // The message reports one fewer than the count. For example, with sentPingCount 3
                // still awaiting a pong, it says "after 2 successful ping/pongs".
                webSocketConnection.failWebSocket(new SocketTimeoutException(MessageFormatter.appendAndBuild(new StringBuilder("sent ping but didn't receive pong within ")
                        .append(webSocketConnection.pingIntervalMillis).append("ms (after "), unansweredPing - 1, " successful ping/pongs)")), null);
            } else {
                try {
                    // Lets the catch compile when the write doesn't declare IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    // Opcode 9 is the WebSocket ping frame, sent with an empty payload; a write
                    // error fails the connection.
                    sink.writeControlFrame(ByteString.EMPTY, 9);
                } catch (IOException e) {
                    webSocketConnection.failWebSocket(e, null);
                }
            }
        }
        // The interval is returned even after a skip or a failure.
        return this.pingIntervalMs;
    }
}
