package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A SPNEGO token (RFC 4178) read from its context-tagged fields: the mechanism types offered
 * ([0], a SEQUENCE of OIDs) and the initial mechanism token ([2], an OCTET STRING).
 */
public abstract class TagHandler {
    public final List<ObjectIdentifier> mechTypes = new ArrayList<>();
    public byte[] mechToken;

    public abstract void handleTag(TaggedObject context) throws SpnegoException;

    /** Reads mechTypes: each element of the sequence, in order. */
    public final void handleTypeZero(Encodable value) {
        for (Encodable element : ((Asn1Sequence) value).elements) {
            mechTypes.add((ObjectIdentifier) element);
        }
    }

    /** Reads mechToken: the octets of the string. */
    public final void handleTypeTwo(Encodable value) {
        mechToken = ((OctetString) value).value;
    }
}
