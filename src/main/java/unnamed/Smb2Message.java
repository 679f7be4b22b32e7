/*
 * Reads and writes the bodies of several SMB2 message layouts, selected by variant, on top of
 * BaseAtom. readBody consumes each layout's fixed fields from the AtomWriter in wire order. It
 * checks the offsets and lengths it uses to move the read position and throws SmbProtocolException
 * on values that leave the described region. writeBody emits the short fixed bodies of variants 1
 * and 7 and otherwise defers to BaseAtom.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class Smb2Message extends BaseAtom {
    public final int variant;

    public Smb2Message(int i) {
        super();
        this.variant = i;
    }

    @Override
    public final void readBody(AtomWriter s) throws AtomParseException {
        switch (this.variant) {
            // The offset is relative to the header start, and end uses long arithmetic so offset
            // plus length cannot wrap. Entries chain by NextEntryOffset, measured from each
            // entry's own start. With header start 0, offset 72 and length 40, end is 112 and the
            // first entry sits at 72. A next of 16 moves to 88, while a next reaching 112 or
            // beyond is rejected.
            case 0: {
                s.skip(2);
                SmbCodec smbCodec = s.endian;
                int offset = smbCodec.readUInt16(s);
                int length = s.readUInt32AsInt();
                if (offset > 0 && length > 0) {
                    ArrayList arrayList2 = new ArrayList();
                    long end = (long) ((LeaseState) this.header).startPosition + offset + length;
                    s.position = ((LeaseState) this.header).startPosition + offset;
                    while (true) {
                        int entryStart = s.position;
                        LeaseState leaseState = new LeaseState(6, (byte) 0);
                        leaseState.nextEntryOffset = s.readUInt32AsInt();
                        leaseState.action = (SmbFileId) EnumUtils.fromValue(smbCodec.readUInt32(s), SmbFileId.class, null);
                        long nameLength = smbCodec.readUInt32(s);
                        // The name length must fit in the bytes left before end, and readString is
                        // given half of it, one unit per two bytes.
                        if (nameLength < 0 || nameLength > end - s.position) {
                            throw new SmbProtocolException("Invalid FileNameLength in notify response: " + nameLength);
                        }
                        Charset charset = StandardCharsets.UTF_16LE;
                        leaseState.fileName = s.readString((int) nameLength / 2, charset);
                        arrayList2.add(leaseState);
                        int next = leaseState.nextEntryOffset;
                        // A zero NextEntryOffset marks the last entry.
                        if (next == 0) {
                            break;
                        }
                        if (next < 0 || (long) entryStart + next >= end) {
                            throw new SmbProtocolException("Invalid NextEntryOffset in notify response: " + next);
                        }
                        s.position = entryStart + next;
                    }
                }
                // This runs even when offset or length is zero, so the position always ends just
                // past the described buffer.
                s.position = ((LeaseState) this.header).startPosition + offset + length;
                return;
            }
            case 1:
                s.skip(4);
                return;
            case 2:
                s.readUInt16();
                s.skip(2);
                return;
            case 3: {
                s.skip(2);
                s.skip(2);
                s.readUInt32AsInt();
                s.readRawBytes(new byte[8], 8);
                s.readRawBytes(new byte[8], 8);
                // Both buffer offsets are relative to the header start and are checked for being
                // non-negative. The first buffer is read and the second is only skipped
                // over.
                int firstOffset = s.readUInt32AsInt();
                int firstLength = s.readUInt32AsInt();
                int secondOffset = s.readUInt32AsInt();
                int secondLength = s.readUInt32AsInt();
                s.skip(4);
                s.skip(4);
                if (firstLength > 0) {
                    if (firstOffset < 0) {
                        throw new SmbProtocolException("Invalid buffer offset in response: " + firstOffset);
                    }
                    s.position = ((LeaseState) this.header).startPosition + firstOffset;
                    s.readBuffer(firstLength);
                }
                if (secondLength > 0) {
                    if (secondOffset < 0) {
                        throw new SmbProtocolException("Invalid buffer offset in response: " + secondOffset);
                    }
                    s.position = ((LeaseState) this.header).startPosition + secondOffset;
                    s.skip(secondLength);
                }
                return;
            }
            case 4:
                s.skip(4);
                return;
            case 5: {
                // StructureSize decides the layout: 24 takes the file-oplock form and 36 the
                // lease-break form. Any other size is an error.
                int size = s.endian.readUInt16(s);
                if (size != 24) {
                    if (size != 36) {
                        throw new SmbProtocolException(KmFormatter.format("Unexpected SMB2_OPLOCK_BREAK response StructureSize: ", size, " (expected 24 for file oplock or 36 for lease break)"));
                    }
                    s.skip(2);
                    s.skip(4);
                    s.readRawBytes(new byte[16], 16);
                    s.endian.readUInt32(s);
                    s.skip(8);
                } else {
                    // The level byte is masked with 255 to read it unsigned, and an unknown value
                    // falls back to SMB2_OPLOCK_LEVEL_NONE.
                    OplockLevel oplockLevel = (OplockLevel) EnumUtils.fromValue(s.readByte() & 255, OplockLevel.class, OplockLevel.SMB2_OPLOCK_LEVEL_NONE);
                    s.skip(1);
                    s.skip(4);
                    s.readRawBytes(new byte[8], 8);
                    s.readRawBytes(new byte[8], 8);
                }
                return;
            }
            case 6:
                s.skip(2);
                return;
            case 7:
                s.readUInt16();
                s.skip(2);
                return;
            default:
                s.skip(2);
                s.skip(2);
                s.readUInt32AsInt();
                s.skip(4);
                s.skip(2);
                s.skip(2);
                return;
        }
    }

    @Override
    public void writeBody(AtomWriter s) {
        int i = this.variant;
        int i2 = this.structureSize;
        switch (i) {
            case 1:
                s.writeUInt16(i2);
                s.writeUInt16(0);
                return;
            case 2:
                s.writeUInt16(i2);
                s.writeReserved(2);
                s.writeReserved(4);
                throw null;
            case 7:
                s.writeUInt16(i2);
                s.writeReserved(2);
                return;
            default:
                super.writeBody(s);
                return;
        }
    }

    /**
     * Builds a message with variant 7, so writeBody emits the structure size followed by two
     * reserved bytes.
     */
    public Smb2Message(int structureSize, SmbDialect dialect, SmbCommand command, long sessionId, long treeId) {
        super(structureSize, dialect, command, sessionId, treeId);
        this.variant = 7;
    }
}
