/*
 * The constructor builds the content octets once from the dotted string, and encode and
 * encodedLength reuse them. Equality and hashing go by the dotted string itself.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * An ASN.1 OBJECT IDENTIFIER (universal tag 6) from its dotted-decimal form; octets are its
 * encoded contents: 40 * first arc + second, then each arc in base 128, high bit set on all but
 * an arc's last octet.
 */
public final class ObjectIdentifier extends Primitive {
    public final String identifier;
    public final byte[] octets;

    public ObjectIdentifier(String identifier) {
        this.identifier = identifier;
        String[] arcs = identifier.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // At least two arcs are required, or the indexing throws. For 1.2.840.113549 the first
        // value is 1*40+2 = 42; a non-numeric arc throws NumberFormatException.
        writeArc(out, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, Long.parseLong(arcs[i]));
        }
        this.octets = out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, long arc) {
        int shift = 0;
        // Finds the highest 7-bit group that is non-zero. For 113549 this stops at shift 14, and
        // the method writes 0x86, 0xF7, 0x0D. An arc of 0 writes the single octet 0x00.
        while ((arc >>> (shift + 7)) != 0) {
            shift += 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write((int) (arc >>> shift) & 0x7f | 0x80);
        }
        out.write((int) arc & 0x7f);
    }

    @Override
    public boolean asn1Equals(Primitive other) {
        // Compares the dotted strings as given.
        return other instanceof ObjectIdentifier && identifier.equals(((ObjectIdentifier) other).identifier);
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        out.writeEncoded(6, withTag, octets);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return Asn1OutputWriter.lengthOf(octets.length, withTag);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
