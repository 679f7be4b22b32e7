package unnamed;

/** An SMB2 message: its header and a body that each message type reads and writes itself. */
public abstract class BaseAtom {
	public int structureSize;
	public LeaseState header = new LeaseState(0, (byte) 0);

	public BaseAtom() {
	}

	public BaseAtom(int structureSize, SmbDialect dialect, SmbCommand command, long sessionId, long treeId) {
		this.structureSize = structureSize;
		this.header.dialect = dialect;
		this.header.command = command;
		this.header.sessionId = sessionId;
		this.header.treeId = treeId;
	}

	/** Reads the body that follows the header. */
	public void readBody(AtomWriter reader) throws AtomParseException {
		throw new UnsupportedOperationException("Reading is not implemented for " + getClass().getSimpleName());
	}

	/** Writes the body that follows the header. */
	public void writeBody(AtomWriter writer) {
		throw new UnsupportedOperationException("Writing is not implemented for " + getClass().getSimpleName());
	}
}
