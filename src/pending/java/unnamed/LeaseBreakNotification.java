package unnamed;

/**
 * SMB2 lease break notification body. All fields keep their defaults when StructureSize is not 44.
 */
public final class LeaseBreakNotification extends ym5 {
    public int  newEpoch;
    public long newLeaseState;

    public long   flags;
    public wb3 leaseKey;
    public long   currentLeaseState;

    @Override // unnamed.ym5
    public final void e(bo5 buffer) throws s10 {
        fl1 reader = buffer.b;
        int structureSizeWithPad = reader.c(buffer);
        if (structureSizeWithPad != 44) {
            Logger3.report(Formatter.concat(structureSizeWithPad, "Not a lease break notification, StructureSize="));
            return;
        }
        this.newEpoch = reader.c(buffer);
        this.flags = reader.d(buffer);
        byte[] leaseKeyBytes = new byte[16];
        buffer.m(leaseKeyBytes, 16);
        this.leaseKey = new wb3(leaseKeyBytes);
        this.currentLeaseState = reader.d(buffer);
        this.newLeaseState = reader.d(buffer);
        // Skips the remaining 12 bytes so the reader ends after the structure.
        buffer.r(12);
    }
}
