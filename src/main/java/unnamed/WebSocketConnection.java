package unnamed;

/** A client WebSocket's connection state that its pinger reads: the frame writer, the ping counts and the failed flag. */
public final class WebSocketConnection {
    public final long pingIntervalMillis;
    public Sink writer;
    public boolean failed;
    public boolean awaitingPong;
    public int sentPingCount;

    public WebSocketConnection(long pingIntervalMillis, Sink writer) {
        this.pingIntervalMillis = pingIntervalMillis;
        this.writer = writer;
    }

    /**
     * Fails the connection once: later calls do nothing. The writer is dropped under the lock, so
     * no further frame is written, and closed outside it. response is the answer that came with the
     * failure, or null.
     */
    public void failWebSocket(Exception e, HttpResponse response) {
        Sink writerToClose;
        synchronized (this) {
            if (this.failed) {
                return;
            }
            this.failed = true;
            writerToClose = this.writer;
            this.writer = null;
        }
        if (writerToClose != null) {
            try {
                writerToClose.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
