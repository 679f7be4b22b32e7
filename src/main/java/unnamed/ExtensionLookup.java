// Finds the extension a message type declares under a field number while it is parsed.
package unnamed;

public interface ExtensionLookup {
    /** The extension of the message's type (or a supertype) under the number, or null. */
    ProtoExtension find(ProtoMessage message, int number);
}
