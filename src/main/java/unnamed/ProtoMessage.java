// A Kotlin metadata protobuf message: its presence bits, its extensions, and whether its required fields are set.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ProtoMessage {
    /** Bit i set when the message's field i (in declaration order) was read. */
    public int bitField;
    /** The bits of the required fields. */
    protected int requiredBits;
    public final Map<Object, Object> extensions = new HashMap<>();

    public Object getExtension(Object extension) {
        return extensions.get(extension);
    }

    public boolean isInitialized() {
        return (bitField & requiredBits) == requiredBits;
    }
}
