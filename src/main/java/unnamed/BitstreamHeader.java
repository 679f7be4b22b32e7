/*
 * Decodes a bit-packed header from the payload of an Obu whose type is 1, reading fields in a
 * fixed order where earlier flags decide which later fields exist. Reading is strictly sequential,
 * so every skip must consume exactly the width of its field even when the value is unused; one
 * wrong width shifts every field after it. Only the profile, the lettered flags, extra and three
 * byte values are kept, as final fields.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BitstreamHeader {
    public final int profile;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagH;
    public final boolean flagC;
    public final boolean flagE;
    public final boolean flagD;
    public final int extra;
    public final boolean flagI;
    public final boolean flagJ;
    public final byte valueM;
    public final byte valueN;
    public final byte valueO;
    public final boolean flagK;
    public final boolean flagL;

    public BitstreamHeader(Obu obu) {
        ByteBuffer buffer;

        int version = obu.type;
        buffer = obu.payload;
        // Any other type fails the argument check before the payload is read.
        Checks.checkArgument(version == 1);
        byte[] backing = new byte[buffer.remaining()];
        // Copying through a read-only view moves only the view's position, so the caller's buffer
        // position is left as it was.
        buffer.asReadOnlyBuffer().get(backing);
        var reader = new BitBuffer(backing, backing.length);

        profile = reader.readBits(3);
        reader.skipBit();
        // When flagA is set, only a 5-bit value follows here and the whole per-entry loop is
        // skipped, so flagB and flagH are forced false.
        flagA = reader.readBoolean();
        if (flagA) {
            reader.readBits(5);
            flagB = false;
            flagH = false;
        } else {
            // This bit gates a 64-bit field and, after it, an optional variable-length field and
            // the flagB field.
            if (reader.readBoolean()) {
                reader.skipBits(64);
                if (reader.readBoolean()) {
                    // Counts zero bits up to the first one bit and then skips that many bits; for
                    // example, 001 counts 2 zeros and skips 2 more bits. Counts of 32 or more skip
                    // nothing further.
                    int leadingZeros = 0;
                    boolean flagZ;
                    do {
                        flagZ = reader.readBoolean();
                        if (!flagZ) {
                            leadingZeros += 1;
                        }
                    } while (!flagZ);
                    if (leadingZeros < 32) {
                        reader.skipBits(leadingZeros);
                    }
                }
                flagB = reader.readBoolean();
                if (flagB) {
                    reader.skipBits(47);
                }
            } else {
                flagB = false;
            }
            flagH = reader.readBoolean();
            int op = reader.readBits(5);
            // op is a 5-bit value, and the loop runs op + 1 times, so it makes between 1 and 32
            // passes.
            for (int i = 0; i <= op; i += 1) {
                reader.skipBits(12);
                if (i == 0) {
                    int levA = reader.readBits(5);
                    // A value above 7 is followed by one extra bit; the first entry reads that bit
                    // and the others skip it, which consumes the same width.
                    if (levA > 7) {
                        reader.readBoolean();
                    }
                } else {
                    int levB = reader.readBits(5);
                    if (levB > 7) {
                        reader.skipBit();
                    }
                }
                // Each entry also has one more bit when flagB is set, and an optional 4-bit field
                // when flagH is set.
                if (flagB) {
                    reader.skipBit();
                }
                if (flagH) {
                    boolean present = reader.readBoolean();
                    if (present) {
                        if (i == 0) {
                            reader.readBits(4);
                        } else {
                            reader.skipBits(4);
                        }
                    }
                }
            }
        }
        // Each 4-bit value is a field width minus one; for example, 15 skips 16 bits.
        int wide = reader.readBits(4);
        int high = reader.readBits(4);
        reader.skipBits(wide + 1);
        reader.skipBits(high + 1);
        // flagC is only read from the stream when flagA is clear.
        if (!flagA) {
            flagC = reader.readBoolean();
        } else {
            flagC = false;
        }
        if (flagC) {
            reader.skipBits(4);
            reader.skipBits(3);
        }
        reader.skipBits(3);
        // With flagA set, flagE and flagD are fixed true and extra is 0, with no bits read.
        if (flagA) {
            flagE = true;
            flagD = true;
            extra = 0;
        } else {
            reader.skipBits(4);
            boolean multi = reader.readBoolean();
            if (multi) {
                reader.skipBits(2);
            }
            // A set bit forces flagD true; otherwise the next bit holds flagD. flagE follows the
            // same two-step pattern, but only when flagD is set; otherwise flagE is true.
            if (reader.readBoolean()) {
                flagD = true;
            } else {
                flagD = reader.readBoolean();
            }
            if (flagD) {
                if (reader.readBoolean()) {
                    flagE = true;
                } else {
                    flagE = reader.readBoolean();
                }
            } else {
                flagE = true;
            }
            if (multi) {
                // When multi is set, extra ranges from 1 to 8; otherwise it is 0.
                extra = reader.readBits(3) + 1;
            } else {
                extra = 0;
            }
        }
        reader.skipBits(3);
        boolean hi = reader.readBoolean();
        // flagI is read only for profile 2 when hi is set.
        if (profile == 2 && hi) {
            flagI = reader.readBoolean();
        } else {
            flagI = false;
        }
        // Profile 1 never reads flagJ, and so always reaches the checks below.
        if (profile != 1) {
            flagJ = reader.readBoolean();
        } else {
            flagJ = false;
        }
        boolean table = reader.readBoolean();
        if (table) {
            valueM = (byte) reader.readBits(8);
            valueN = (byte) reader.readBits(8);
            valueO = (byte) reader.readBits(8);
        } else {
            valueM = 0;
            valueN = 0;
            valueO = 0;
        }
        if (flagJ) {
            reader.skipBit();
            flagK = false;
            flagL = false;
        } else if (valueM == 1 && valueN == 13 && valueO == 0) {
            flagK = false;
            flagL = false;
        } else {
            reader.skipBit();
            // Profile 0 fixes both flags true and profile 1 fixes both false. Any other profile
            // reads them from the stream only when flagI is set.
            if (profile == 0) {
                flagK = true;
                flagL = true;
            } else if (profile == 1) {
                flagK = false;
                flagL = false;
            } else {
                if (flagI) {
                    flagK = reader.readBoolean();
                    if (flagK) {
                        flagL = reader.readBoolean();
                    } else {
                        flagL = false;
                    }
                } else {
                    flagK = true;
                    flagL = false;
                }
            }
            // A 2-bit field follows only when both flags are set.
            if (flagK && flagL) {
                reader.readBits(2);
            }
        }
        // The last bit is consumed but not stored.
        reader.skipBit();
    }
}
