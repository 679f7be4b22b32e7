package unnamed;

/** An SMB2 packet as received: its header (a LeaseState) and body. */
public final class InboundPacket {
	public Object header;
}
