/*
 * Encodes one optional element as a DER sequence: the sequence holds sourceList when it is set and
 * is empty otherwise.
 */
package unnamed;

public final class ResultFactory extends AbstractEncodable {
    public Encodable sourceList;
    @Override
    public final Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(1);
        Encodable current = sourceList;
        if (current != null) {
            vector.add(current);
        }
        DerSequence sources = new DerSequence(vector);
        sources.cachedLength = -1;

        return sources;
    }
}
