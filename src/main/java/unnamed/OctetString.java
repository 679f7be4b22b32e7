/*
 * Keeps the given array without copying it and writes it with tag 4. Equality compares contents,
 * while the hash comes from ByteArrays.hash.
 */
package unnamed;

import java.util.Arrays;

/** An ASN.1 OCTET STRING (universal tag 4): its bytes as given. */
public final class OctetString extends Primitive {
    public final byte[] value;

    public OctetString(byte[] value) {
        this.value = value;
    }

    @Override
    public boolean asn1Equals(Primitive other) {
        return other instanceof OctetString && Arrays.equals(value, ((OctetString) other).value);
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        out.writeEncoded(4, withTag, value);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return Asn1OutputWriter.lengthOf(value.length, withTag);
    }

    @Override
    public int hashCode() {
        return ByteArrays.hash(value);
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder("#");
        for (byte b : value) {
            // Two lowercase hex digits per byte after "#". The mask undoes sign extension: byte
            // 0xAB (-85) >> 4 is -6, and & 15 gives 10, so "ab". An empty array gives "#".
            hex.append(Character.forDigit(b >> 4 & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }
}
