package unnamed;

import java.net.HttpURLConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The setup of an HTTP connection that MediaProtocolUtils.openConnection opens, chosen by kind (16: a capped file download's); kinds 18 and 19 play and pause a cast receiver (CastPlayer's commands). */
public final class ConnectionFactory implements Function1<Object, Unit> {
    public final int kind;

    public ConnectionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object connection) {
        switch (this.kind) {
            case 16: {
                // The timeouts of the app's other fetch of a remote file (CastServer's): 15 s to
                // connect, 30 s between reads.
                HttpURLConnection http = (HttpURLConnection) connection;
                http.setConnectTimeout(15000);
                http.setReadTimeout(30000);
                return Unit.INSTANCE;
            }
            case 18:
                try {
                    ((CastReceiver) connection).play();
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                return Unit.INSTANCE;
            case 19:
                try {
                    ((CastReceiver) connection).pause();
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("No ConnectionFactory of kind " + this.kind);
        }
    }
}
