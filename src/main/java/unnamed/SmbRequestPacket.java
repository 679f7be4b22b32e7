/*
 * A minimal SMB2 request body: a 16-bit structure size followed by two reserved bytes. Reading
 * consumes all four bytes and keeps neither value.
 */
package unnamed;

public final class SmbRequestPacket extends BaseAtom {

    @Override
    public final void readBody(AtomWriter reader) throws AtomParseException {

        reader.readUInt16();
        reader.skip(2);
    }

    @Override
    public final void writeBody(AtomWriter writer) {

        writer.writeUInt16(structureSize);
        writer.writeReserved(2);
    }

    public SmbRequestPacket() {}

    public SmbRequestPacket(int structureSize, SmbDialect dialect, SmbCommand command, long sessionId, long treeId) {
        super(structureSize, dialect, command, sessionId, treeId);
    }
}
