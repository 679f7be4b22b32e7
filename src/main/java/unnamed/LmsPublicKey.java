/*
 * Holds an LM-OTS public key as a type, an identifier and key bytes. parse accepts a
 * DataInputStream, a byte array or an InputStream; the last two are turned into a DataInputStream
 * by recursion. It reads a 4-byte type code, then an identifier of type.length bytes, then a key
 * of chainCount × length bytes. getEncoded writes the type code as four bytes with the upper three
 * zero, then the identifier and the key, in the order parse reads them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class LmsPublicKey implements EncodableKey {
    public final byte[] identifier;
    public final byte[] key;
    public final LmsOtsType type;

    public LmsPublicKey(LmsOtsType type, byte[] bArr, byte[] bArr2) {
        this.type = type;
        this.identifier = bArr;
        this.key = bArr2;
    }

    public static LmsPublicKey parse(Object obj) throws IOException {
        if (obj instanceof LmsPublicKey) {
            return (LmsPublicKey) obj;
        }
        if (obj instanceof DataInputStream) {
            DataInputStream dataInputStream = (DataInputStream) obj;
            // readInt reads four bytes, big-endian.
            int readInt = dataInputStream.readInt();
            LmsOtsType lmsOtsType = (LmsOtsType) LmsOtsType.types.get(readInt);
            // An unknown code goes to Assertions.fail, and the method returns null after it.
            if (lmsOtsType == null) {
                Assertions.fail(Formatter.concat(readInt, "unknown LM-OTS type code: "));
                return null;
            }
            byte[] bArr = new byte[lmsOtsType.length];
            dataInputStream.readFully(bArr);
            // The key holds chainCount chunks of length bytes each, for example length 4 and
            // chainCount 3 give 12 bytes. readFully throws EOFException if the stream is shorter.
            byte[] bArr2 = new byte[lmsOtsType.chainCount * lmsOtsType.length];
            dataInputStream.readFully(bArr2);
            return new LmsPublicKey(lmsOtsType, bArr, bArr2);
        }
        if (obj instanceof byte[]) {
            DataInputStream dataInputStream2 = null;
            LmsPublicKey parse;
            try {
                // Wraps the array in a stream and parses it. The stream is closed on both success
                // and failure.
                dataInputStream2 = new DataInputStream(new ByteArrayInputStream((byte[]) obj));
                parse = parse(dataInputStream2);
            } catch (Throwable th) {
                if (dataInputStream2 != null) {
                    dataInputStream2.close();
                }
                throw th;
            }
            dataInputStream2.close();
            return parse;
        }
        if (obj instanceof InputStream) {
            return parse(StreamUtils.readAll((InputStream) obj));
        }
        // Any other input type is reported, and the method returns null.
        ErrorReporter.report(KmFormatter.format("cannot parse ", obj));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never compares equal.
        if (obj == null || LmsPublicKey.class != obj.getClass()) {
            return false;
        }
        LmsPublicKey lmsPublicKey = (LmsPublicKey) obj;
        LmsOtsType lmsOtsType = this.type;
        // Types are compared by reference.
        if (lmsOtsType != null) {
            if (lmsOtsType != lmsPublicKey.type) {
                return false;
            }
        } else if (lmsPublicKey.type != null) {
            return false;
        }
        return Arrays.equals(this.identifier, lmsPublicKey.identifier) && Arrays.equals(this.key, lmsPublicKey.key);
    }

    @Override
    public final byte[] getEncoded() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        LmsOtsType lmsOtsType = this.type;
        // ByteArrayOutputStream.write(int) writes only the low 8 bits, so type codes 0–255 come
        // back intact through parse's readInt.
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write((byte) lmsOtsType.typeCode);
        try {
            byteArrayOutputStream.write(this.identifier);
        } catch (Exception e) {
            // Any exception, for example one from a null array, is logged and makes getEncoded
            // return null.
            Logger3.log(e.getMessage(), e);
            return null;
        }
        try {
            byteArrayOutputStream.write(this.key);
        } catch (Exception e2) {
            Logger3.log(e2.getMessage(), e2);
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final int hashCode() {
        LmsOtsType lmsOtsType = this.type;
        // A 31-based combination over type, identifier and key, the same fields equals compares.
        return Arrays.hashCode(this.key) + ((Arrays.hashCode(this.identifier) + ((lmsOtsType != null ? lmsOtsType.hashCode() : 0) * 31)) * 31);
    }
}
