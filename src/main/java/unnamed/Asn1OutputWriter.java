package unnamed;

import java.io.ByteArrayOutputStream;

/** Writes the DER encodings of ASN.1 values into a byte buffer. */
public final class Asn1OutputWriter {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes the identifier octet (if withTag), the definite length of contents, then contents. */
    public void writeEncoded(int tag, boolean withTag, byte[] contents) {
        if (withTag) {
            out.write(tag);
        }
        writeLength(contents.length);
        out.write(contents, 0, contents.length);
    }

    private void writeLength(int length) {
        if (length < 128) {
            out.write(length);
            return;
        }
        int octets = lengthOctets(length);
        out.write(0x80 | octets);
        for (int shift = (octets - 1) * 8; shift >= 0; shift -= 8) {
            out.write(length >>> shift);
        }
    }

    private static int lengthOctets(int length) {
        int octets = 1;
        while ((length >>>= 8) != 0) {
            octets++;
        }
        return octets;
    }

    /** The length of what writeEncoded writes for contents of contentsLength bytes. */
    public static int lengthOf(int contentsLength, boolean withTag) {
        int lengthField = contentsLength < 128 ? 1 : 1 + lengthOctets(contentsLength);
        return (withTag ? 1 : 0) + lengthField + contentsLength;
    }

    /** Writes the identifier octet (if withTag), the indefinite length 0x80, contents, then 00 00. */
    public void writeIndefinite(int tag, boolean withTag, byte[] contents) {
        if (withTag) {
            out.write(tag);
        }
        out.write(0x80);
        out.write(contents, 0, contents.length);
        out.write(0);
        out.write(0);
    }
}
