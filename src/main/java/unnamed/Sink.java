package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

import okio.BufferedSink;
import okio.ByteString;

/** A client WebSocket's frame writer: writes masked frames to the connection's sink (RFC 6455). */
public final class Sink implements Closeable {
    public final BufferedSink sink;
    public final Random random;

    public Sink(BufferedSink sink, Random random) {
        this.sink = sink;
        this.random = random;
    }

    /**
     * Writes one final control frame of the opcode (8 close, 9 ping, 10 pong). A client masks every
     * frame with a fresh 4-byte key; a control payload holds at most 125 bytes.
     */
    public synchronized void writeControlFrame(ByteString payload, int opcode) throws IOException {
        int length = payload.size();
        if (length > 125) {
            throw new IllegalArgumentException("Payload size must be less than or equal to 125");
        }
        this.sink.writeByte(0x80 | opcode);
        this.sink.writeByte(0x80 | length);
        byte[] mask = new byte[4];
        this.random.nextBytes(mask);
        this.sink.write(mask);
        byte[] masked = payload.toByteArray();
        for (int i = 0; i < masked.length; i++) {
            masked[i] = (byte) (masked[i] ^ mask[i % 4]);
        }
        this.sink.write(masked);
        this.sink.flush();
    }

    @Override
    public void close() throws IOException {
        this.sink.close();
    }
}
