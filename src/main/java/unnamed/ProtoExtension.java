// A protobuf extension field: the message type it extends, its number, how its value is read, its default.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoExtension {
    public final Class<? extends ProtoMessage> containingType;
    public final int number;
    /** Reads a message value; null for an int32 or bool value (told by the default's type). */
    public final MessageParser parser;
    public final boolean repeated;
    public final Object defaultValue;

    public ProtoExtension(Class<? extends ProtoMessage> containingType, int number, MessageParser parser, boolean repeated, Object defaultValue) {
        this.containingType = containingType;
        this.number = number;
        this.parser = parser;
        this.repeated = repeated;
        this.defaultValue = repeated ? Collections.emptyList() : defaultValue;
    }

    /** Reads one value from the input into the message: set, or added to the list of a repeated extension. */
    @SuppressWarnings("unchecked")
    public void readInto(ProtoMessage message, CodedInput input, ExtensionLookup extensions) {
        Object value;
        if (parser != null) {
            value = input.readMessage(parser, extensions);
        } else if (defaultValue instanceof Boolean) {
            value = input.readBool();
        } else {
            value = input.readInt32();
        }
        if (repeated) {
            ((List<Object>) message.extensions.computeIfAbsent(this, key -> new ArrayList<>())).add(value);
        } else {
            message.extensions.put(this, value);
        }
    }
}
