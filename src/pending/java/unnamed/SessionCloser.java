/*
 * Closing terminates the held session with the arguments true, true and null. The reader and
 * writer are null-checked and kept, but close does not touch them.
 */
package unnamed;

import java.io.Closeable;

public final class SessionCloser implements Closeable {
    public final Session session;
    public final SessionReader reader;
    public final SessionWriter writer;

    public SessionCloser(Session session, SessionReader sessionReader, SessionWriter sessionWriter) {
        this.session = session;
        sessionReader.getClass();
        sessionWriter.getClass();
        this.reader = sessionReader;
        this.writer = sessionWriter;
    }

    @Override
    public final void close() {
        this.session.terminate(true, true, null);
    }
}
