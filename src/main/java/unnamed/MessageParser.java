// Parses one type of protobuf message from the wire.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface MessageParser {
    /** Reads the message up to the end of the input, without checking its required fields. */
    ProtoMessage parsePartialFrom(CodedInput input, ExtensionLookup extensions);

    /**
     * Reads a message preceded by its size as a varint, leaving the stream just after it; null when
     * the stream is already at its end. Fails when required fields are missing.
     */
    default ProtoMessage parseDelimitedFrom(InputStream input, ExtensionLookup extensions) {
        byte[] bytes;
        try {
            int first = input.read();
            if (first == -1) {
                return null;
            }
            int size = CodedInput.readRawVarint32(first, input);
            bytes = input.readNBytes(size);
            if (bytes.length < size) {
                throw new InvalidProtoException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
        } catch (IOException e) {
            throw new InvalidProtoException(e.getMessage());
        }
        CodedInput coded = new CodedInput(new ByteArrayInputStream(bytes));
        ProtoMessage message = parsePartialFrom(coded, extensions);
        try {
            coded.checkLastTagWas(0);
        } catch (InvalidProtoException e) {
            e.unfinishedMessage = message;
            throw e;
        }
        if (!message.isInitialized()) {
            InvalidProtoException invalid = new InvalidProtoException(new MissingFieldsException().getMessage());
            invalid.unfinishedMessage = message;
            throw invalid;
        }
        return message;
    }
}
