/*
 * Reads bit fields from a byte array in one of two orders, chosen by mode. With mode 1, reads run
 * most-significant bit first: bytePosition and bitPosition form the cursor and limit is the byte
 * count. In the other modes, readBits, readBoolean and skipBits run least-significant bit first,
 * treating bitPosition as the byte offset, limit as the bit offset and bytePosition as the byte
 * count. readLong builds on readBits, and the remaining methods use the mode-1 meanings in every
 * mode.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class BitBuffer {
    public byte[] buffer;
    public int bytePosition;
    public int bitPosition;
    public int limit;
    /**
     * Set once by the constructor: 0 from (int, int), 1 from () and (byte[], int), 2 from
     * (byte[]); only the value 1 selects the most-significant-first paths.
     */
    public final int mode;

    /**
     * Mode 0: the first argument becomes the byte count and the second the starting byte offset,
     * over a zeroed buffer of 2 * second - 1 bytes.
     */
    public BitBuffer(int position, int limit) {
        mode = 0;
        this.bytePosition = position;
        this.bitPosition = limit;
        this.buffer = new byte[(limit * 2) - 1];
        this.limit = 0;
    }

    /**
     * The byte cursor must lie in [0, limit), or equal limit only when no bits of that byte are
     * consumed.
     */
    public void checkInvariants() {
        int i = this.bytePosition;
        boolean z = false;
        if (i >= 0 && (i < this.limit || (i == this.limit && this.bitPosition == 0))) {
            z = true;
        }
        Strings.check(z);
    }

    public BitBuffer() {
        this.mode = 1;
        this.buffer = AtomTypes.EMPTY_BYTES;
    }

    /**
     * Mode 2 over the whole array, with its length held in bytePosition as the byte count.
     */
    public BitBuffer(byte[] buffer) {
        this.mode = 2;
        this.buffer = buffer;
        this.bytePosition = buffer.length;
    }

    public BitBuffer(byte[] buffer, int position) {
        this.mode = 1;
        this.buffer = buffer;
        this.limit = position;
    }

    /**
     * length counts bits, not bytes. Each whole byte is rebuilt from two neighbouring source
     * bytes, and 1 to 7 leftover bits fill the top of out[length / 8] while its lower bits keep
     * their old value.
     */
    public void readBytes(byte[] out, int length) {
        int numBytes = length >> 3;
        for (int i = 0; i < numBytes; i++) {
            int i2 = this.bytePosition;
            int i3 = i2 + 1;
            this.bytePosition = i3;
            out[i] = (byte) (buffer[i2] << bitPosition);
            out[i] = (byte) ((buffer[i3] & 255) >> (8 - bitPosition) | out[i]);
        }
        int i4 = length & 7;
        if (i4 == 0) {
            return;
        }
        out[numBytes] = (byte) (out[numBytes] & (255 >> i4));
        int i5 = this.bitPosition;
        // Leftover bits span two bytes. From bitPosition 6 with 4 bits left, the current byte's
        // low 2 bits go to bits 7-6, bitPosition becomes -2, and then the next byte's top 2 bits
        // go to bits 5-4.
        if (i5 + i4 > 8) {
            out[numBytes] = (byte) (((buffer[this.bytePosition] & 255) << i5) | out[numBytes]);
            this.bytePosition++;
            this.bitPosition = i5 - 8;
        }
        int i6 = this.bitPosition + i4;
        this.bitPosition = i6;
        out[numBytes] = (byte) (((byte) (((buffer[this.bytePosition] & 255) >> (8 - i6)) << (8 - i4))) | out[numBytes]);
        if (i6 == 8) {
            this.bitPosition = 0;
            this.bytePosition++;
        }
        checkInvariants();
    }

    /**
     * Over 32 bits, the high numBits - 32 bits are read first and then 32 more; each part is
     * zero-extended before the two are joined.
     */
    public long readLong(int numBits) {
        String str;
        if (numBits <= 32) {
            int bits = readBits(numBits);
            str = AtomTypes.EMPTY_STRING;
            return bits & 4294967295L;
        }
        int bits2 = readBits(numBits - 32);
        int bits3 = readBits(32);
        str = AtomTypes.EMPTY_STRING;
        return ((bits2 & 4294967295L) << 32) | (bits3 & 4294967295L);
    }

    public void readByteArray(byte[] out, int length) {
        Strings.check(this.bitPosition == 0);
        System.arraycopy(this.buffer, this.bytePosition, out, 0, length);
        this.bytePosition += length;
        checkInvariants();
    }

    /**
     * Seeks to the source's current byte, so reading resumes where the source stands.
     */
    public void resetFrom(ParsableByteArray byteSource) {
        byte[] data = byteSource.getData();
        int limit = byteSource.limit();
        this.buffer = data;
        this.bytePosition = 0;
        this.bitPosition = 0;
        this.limit = limit;
        seekBits(byteSource.getPosition() * 8);
    }

    public void setBuffer(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.bytePosition = 0;
        this.bitPosition = 0;
        this.limit = limit;
    }

    public void seekBits(int bits) {
        int i = bits / 8;
        this.bytePosition = i;
        this.bitPosition = bits - i * 8;
        checkInvariants();
    }

    public void skipBytes(int bytes) {
        Strings.check(this.bitPosition == 0);
        this.bytePosition += bytes;
        checkInvariants();
    }

    public int readBits(int numBits) {
        if (mode != 1) {
            // least significant bits first: bitPosition holds the byte offset, limit the bit offset
            int byteOffset = this.bitPosition;
            // Example: bit offset 5 and 6 bits wanted. 3 bits come from this byte shifted down by
            // 5, the next byte is OR'd in at bit 3, and the final mask keeps 6 bits.
            int count = Math.min(numBits, 8 - this.limit);
            int next = byteOffset + 1;
            int value = ((buffer[byteOffset] & 255) >> this.limit) & (255 >> (8 - count));
            while (count < numBits) {
                value |= (buffer[next] & 255) << count;
                count += 8;
                next++;
            }
            skipBits(numBits);
            return value & (0xFFFFFFFF >>> (32 - numBits));
        }
        if (numBits == 0) {
            return 0;
        }
        // Mode 1 example: bit 5 and 7 bits wanted. bitPosition becomes 12, byte 0 is taken shifted
        // left by 4, the top 4 bits of byte 1 fill the bottom, and the mask keeps 7 bits.
        int i = this.bitPosition + numBits;
        this.bitPosition = i;
        int i3 = 0;
        while (true) {
            int i4 = this.bitPosition;
            if (i4 <= 8) {
                break;
            }
            int i5 = i4 - 8;
            this.bitPosition = i5;
            i3 |= (this.buffer[this.bytePosition] & 255) << i5;
            this.bytePosition++;
        }
        int bits = (0xFFFFFFFF >>> (32 - numBits)) & (i3 | ((this.buffer[this.bytePosition] & 255) >> (8 - this.bitPosition)));
        if (this.bitPosition == 8) {
            this.bitPosition = 0;
            this.bytePosition++;
        }
        checkInvariants();
        return bits;
    }

    public void skipBit() {
        int i = this.bitPosition + 1;
        this.bitPosition = i;
        if (i == 8) {
            this.bitPosition = 0;
            this.bytePosition++;
        }
        checkInvariants();
    }

    /**
     * Whole bytes and leftover bits are added separately, then the bit offset carries. From byte 2
     * bit 6, skipping 13 bits gives byte 3 bit 11, which carries to byte 4 bit 3.
     */
    public void skipBits(int bits) {
        if (mode != 1) {
            int i = (bits / 8) + this.bitPosition;
            this.bitPosition = i;
            int i2 = (bits - ((bits / 8) * 8)) + this.limit;
            this.limit = i2;
            if (i2 > 7) {
                this.bitPosition = i + 1;
                this.limit = i2 - 8;
            }
            int i3 = this.bitPosition;
            boolean z = false;
            if (i3 >= 0 && (i3 < this.bytePosition || (i3 == this.bytePosition && this.limit == 0))) {
                z = true;
            }
            Strings.check(z);
            return;
        }
        int i4 = (bits / 8) + this.bytePosition;
        this.bytePosition = i4;
        int i5 = (bits - ((bits / 8) * 8)) + this.bitPosition;
        this.bitPosition = i5;
        if (i5 > 7) {
            this.bytePosition = i4 + 1;
            this.bitPosition = i5 - 8;
        }
        checkInvariants();
    }

    public boolean readBoolean() {
        if (mode != 1) {
            // Takes bit number limit, counted from the least significant end, of the byte at
            // offset bitPosition.
            boolean z = (((buffer[bitPosition] & 255) >> limit) & 1) == 1;
            skipBits(1);
            return z;
        }
        boolean z = (buffer[bytePosition] & (128 >> bitPosition)) != 0;
        skipBit();
        return z;
    }

    public int bitsRemaining() {
        // With limit 10 at byte 3 bit 5, this leaves 7 * 8 - 5 = 51 bits.
        return ((limit - bytePosition) * 8) - bitPosition;
    }

    public void alignToByte() {
        if (bitPosition == 0) {
            return;
        }
        this.bitPosition = 0;
        this.bytePosition++;
        checkInvariants();
    }

    public int byteAlignedPosition() {
        Strings.check(bitPosition == 0);
        return bytePosition;
    }

    public int bitPosition() {
        return (bytePosition * 8) + bitPosition;
    }
}
