/*
 * Splits bytes into small digits and applies a hash chain, using the WotsParams held in params.
 */
package unnamed;

public final class WotsChainer {
    public final Object params;

    public WotsChainer(Object obj) {
        this.params = obj;
    }

    public void unpackNibbles(byte[] bArr, int i, int[] iArr, int i2, int i3) {
        int i4 = 0;
        byte b = 0;
        int i5 = 0;
        while (i4 < i3) {
            if (i5 == 0) {
                b = bArr[i];
                i5 += 8;
                i++;
            }
            i5 -= ((WotsParams) this.params).logW;
            // Only the low 4 bits are kept. With logW 4, byte 0xAB unpacks to 10, then 11.
            iArr[i2] = (b >>> i5) & 15;
            i4++;
            i2++;
        }
    }

    public byte[] chain(byte[] bArr, int i, int i2, byte[] bArr2, LmsContext context) {
        // Zero steps returns a copy of the input, not the input itself.
        if (i2 == 0) {
            return ByteArrays.copy(bArr);
        }
        // Returns null for any chain that would run past step 15.
        if (i + i2 > 15) {
            return null;
        }
        for (int i3 = 0; i3 < i2; i3++) {
            // Writes the step number i+i3 into the seed before each hash.
            CoroutineLauncher.writeInt((byte[]) context.seed, i + i3, 28);
            bArr = ((WotsParams) this.params).hash(context, bArr2, bArr);
        }
        return bArr;
    }
}
