package unnamed;

import kotlin.jvm.functions.Function1;

/** Per-byte text forms used when joining byte arrays, chosen by kind (27: percent-encoded, "%C3"). */
public final class ByteTransforms implements Function1<Byte, String> {
    public final int kind;

    public ByteTransforms(int kind) {
        this.kind = kind;
    }

    @Override
    public String invoke(Byte value) {
        return String.format("%%%02X", value & 0xff);
    }
}
