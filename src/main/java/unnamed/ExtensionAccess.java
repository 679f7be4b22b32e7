// Reads an extension of a Kotlin metadata message only when the message carries it.
package unnamed;

public final class ExtensionAccess {
    private ExtensionAccess() {
    }

    /** The extension's value, or null when the message was read without it. */
    public static Object getOrNull(ProtoMessage message, ProtoExtension extension) {
        return message.hasExtension(extension) ? message.getExtension(extension) : null;
    }
}
