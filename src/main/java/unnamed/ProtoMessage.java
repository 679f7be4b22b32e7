// A Kotlin metadata protobuf message: its presence bits, its extensions, and whether its required fields are set.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class ProtoMessage implements MessageType {
    /** Bit i set when the message's field i (in declaration order) was read. */
    public int bitField;
    /** The bits of the required fields. */
    protected int requiredBits;
    public final Map<Object, Object> extensions = new HashMap<>();

    /** The fields read from the wire that the message doesn't know, nor a registered extension. */
    public UnknownFields unknownFields = UnknownFields.EMPTY;

    /** The extension's value; a wire extension the message was read without gives its default. */
    public Object getExtension(Object extension) {
        Object value = extensions.get(extension);
        if (value == null && extension instanceof ProtoExtension) {
            return ((ProtoExtension) extension).defaultValue;
        }
        return value;
    }

    public boolean hasExtension(Object extension) {
        return extensions.containsKey(extension);
    }

    public boolean isInitialized() {
        return (bitField & requiredBits) == requiredBits;
    }

    // kpb: wire reading
    /**
     * Reads the message's fields up to the end of the input (or an end-group tag): the ones readField
     * takes, then registered extensions; the rest are kept in unknownFields. A parse error carries
     * the message as far as it was read.
     */
    protected final void readFrom(CodedInput input, ExtensionLookup extensions) {
        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        try {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (readField(input, tag, extensions)) {
                    continue;
                }
                ProtoExtension extension = extensions == null ? null : extensions.find(this, tag >>> 3);
                if (extension != null) {
                    extension.readInto(this, input, extensions);
                } else if (!input.skipField(tag, unknown)) {
                    break;
                }
            }
        } catch (ParseException e) {
            e.unfinishedMessage = this;
            throw e;
        } finally {
            unknownFields = new UnknownFields(unknown.toByteArray());
        }
    }

    /**
     * Reads the field of the tag when it is one of this message type's own, setting its presence bit;
     * false for any other tag. A message with only extensions has none of its own.
     */
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        return false;
    }
}
