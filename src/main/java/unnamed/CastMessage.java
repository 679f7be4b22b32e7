// One message of the Cast v2 protocol (CastMessage protobuf): sender, receiver, namespace, and a UTF-8 or binary payload.
package unnamed;

public final class CastMessage {
    public final String sourceId;
    public final String destinationId;
    public final String namespace;
    public final String payload;
    public final byte[] binaryPayload;

    public CastMessage(String sourceId, String destinationId, String namespace, String payload, byte[] binaryPayload) {
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.namespace = namespace;
        this.payload = payload;
        this.binaryPayload = binaryPayload;
    }
}
