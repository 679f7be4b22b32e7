package unnamed;

import java.nio.ByteBuffer;

/** An AV1 open bitstream unit: its type and its payload after the header. */
public final class Obu {
    public final int type;
    public final ByteBuffer payload;

    public Obu(int type, ByteBuffer payload) {
        this.type = type;
        this.payload = payload;
    }
}
