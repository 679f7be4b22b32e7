/*
 * Reads a lease break notification body from the buffer in fixed order: epoch, flags, a 16-byte
 * lease key, current and new lease state, then padding. A StructureSize other than 44 is reported
 * and parsing stops, leaving every field unset.
 */
package unnamed;

public final class LeaseBreakNotification extends BaseAtom {
    public int  newEpoch;
    public long newLeaseState;

    public long   flags;
    public LeaseKey leaseKey;
    public long   currentLeaseState;

    @Override
    public final void readBody(AtomWriter buffer) throws AtomParseException {
        SmbCodec reader = buffer.endian;
        int structureSizeWithPad = reader.readUInt16(buffer);
        if (structureSizeWithPad != 44) {
            Logger3.report(Formatter.concat(structureSizeWithPad, "Not a lease break notification, StructureSize="));
            return;
        }
        this.newEpoch = reader.readUInt16(buffer);
        this.flags = reader.readUInt32(buffer);
        byte[] leaseKeyBytes = new byte[16];
        buffer.readRawBytes(leaseKeyBytes, 16);
        this.leaseKey = new LeaseKey(leaseKeyBytes);
        this.currentLeaseState = reader.readUInt32(buffer);
        this.newLeaseState = reader.readUInt32(buffer);
        // The fields read add up to 2+2+4+16+4+4+12 = 44 bytes, the StructureSize checked above,
        // so the buffer ends just past the body.
        buffer.skip(12);
    }
}
