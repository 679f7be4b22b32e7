package unnamed;

public final class ResultFactory extends EncodableBase {
    public Encodable sourceList;
    @Override
    public final EncodedPrimitive build() {
        // A null sourceList yields an empty sequence rather than failing.
        EncodableVector vector = new EncodableVector(1);
        Encodable current = sourceList;
        if (current != null) {
            vector.add(current);
        }
        EncodedSequence sources = new EncodedSequence(vector);
        sources.cachedLength = -1;

        return sources;
    }
}
