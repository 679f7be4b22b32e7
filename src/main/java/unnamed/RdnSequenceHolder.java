/*
 * Holds a sequence of RDN entries alongside its DER sequence form. The constructor turns each
 * element into an Rdn and keeps the sequence that toPrimitive returns, while getInstance accepts
 * holders, sequences and other convertible objects. equals compares DER forms first and falls back
 * to a NameStyle comparison. hashCode is built from attribute types and values and cached after
 * the first call.
 */
package unnamed;

public final class RdnSequenceHolder extends AbstractEncodable implements Encodable {
    /**
     * Style given to holders that getInstance builds from non-holder input.
     */
    public static final NameStyle DEFAULT_HELPER = NameStyle.DEFAULT;
    public Rdn[] items;
    /**
     * hashComputed guards cachedHash. The no-argument constructor leaves items, sequence and
     * helper null, so these must be set before equals, hashCode or toString are used.
     */
    public boolean hashComputed;
    public DerSequence sequence;
    public int cachedHash;
    public NameStyle helper;

    public RdnSequenceHolder() {
    }


    /**
     * Each element becomes an Rdn. Existing Rdn objects are kept, other non-null elements are
     * wrapped via Asn1Set.getInstance, and null stays null.
     */
    public RdnSequenceHolder(NameStyle helper, Asn1Sequence seq) {
        int len = seq.size();
        this.helper = helper;
        this.items = new Rdn[len];
        boolean already = true;

        for(int index = 0; index != len; ++index) {
            Encodable item = seq.get(index);
            Rdn castItem;
            if (item instanceof Rdn) {
                castItem = (Rdn)item;
            } else if (item != null) {
                Asn1Set set = Asn1Set.getInstance(item);
                castItem = new Rdn();
                castItem.attributes = set;
            } else {
                castItem = null;
            }

            // already stays true only when no element needed wrapping, and null counts as
            // unchanged. In that case the sequence's own DER form is reused instead of building a
            // new DerSequence.
            already &= castItem == item;
            this.items[index] = castItem;
        }

        this.sequence = already ? seq.toDerObject() : new DerSequence(this.items);
    }

    /**
     * Returns the object itself when it is already a holder and null for null. Anything else is
     * parsed by Asn1Sequence.getInstance with the default style, and that call decides which
     * inputs are accepted.
     */
    public static RdnSequenceHolder getInstance(Object obj) {
        if (obj instanceof RdnSequenceHolder) {
            return (RdnSequenceHolder)obj;
        } else {
            return obj != null ? new RdnSequenceHolder(DEFAULT_HELPER, Asn1Sequence.getInstance(obj)) : null;
        }
    }

    @Override
    public final Primitive toPrimitive() {
        return this.sequence;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof RdnSequenceHolder || obj instanceof Asn1Sequence) {
            // Only holders and raw sequences can compare equal; any other type returns false.
            Primitive primitive = ((Encodable)obj).toPrimitive();
            // Identical DER encodings are equal without a style comparison.
            if (this.sequence.equals(primitive)) {
                return true;
            } else {
                // The comparison is static, and helper is only null-checked; any exception from
                // conversion or comparison counts as not equal.
                try {
                    NameStyle style = helper;
                    RdnSequenceHolder instance = RdnSequenceHolder.getInstance(obj);
                    style.getClass();
                    return NameStyle.compare(this, instance);
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        if (hashComputed) {
            return cachedHash;
        } else {
            helper.getClass();
            // The hash combines per-attribute hashes with XOR, so reordering RDNs or the
            // attributes inside one leaves the result unchanged.
            Rdn[] builtin = (Rdn[]) items.clone();
            int hash = 0;

            for(int rdnIdx = 0; rdnIdx != builtin.length; ++rdnIdx) {
                Rdn next = builtin[rdnIdx];
                // A multi-valued RDN contributes every type/value pair. A single-valued RDN
                // contributes only its first pair, which is skipped when absent.
                if (next.attributes.values.length > 1) {
                    AttributeTypeAndValue[] attributes = next.getTypesAndValues();

                    for(int p = 0; p != attributes.length; ++p) {
                        // Each pair mixes the hash of the type's encoded octets with the hash code
                        // of the value's string.
                        hash ^= ByteArrays.hash(attributes[p].type.octets) ^ Strings.ensureNonNull(attributes[p].value).hashCode();
                    }
                } else {
                    AttributeTypeAndValue first = next.getFirstTypeAndValue();
                    if (first != null) {
                        hash ^= ByteArrays.hash(first.type.octets) ^ Strings.ensureNonNull(first.value).hashCode();
                    }
                }
            }

            this.cachedHash = hash;
            this.hashComputed = true;
            return hash;
        }
    }

    @Override
    public final String toString() {
        // Text rendering is left entirely to the style.
        return helper.describe(this);
    }
}
