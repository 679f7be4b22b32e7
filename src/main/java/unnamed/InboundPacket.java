package unnamed;

/** An SMB2 packet as received: its header (a LeaseState). */
public final class InboundPacket {
	public Object header;
}
