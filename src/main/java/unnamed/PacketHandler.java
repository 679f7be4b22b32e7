package unnamed;

import java.io.IOException;

/** A link of the SMB2 receive chain: handles a packet or passes it to next. */
public abstract class PacketHandler implements PacketReceiver {
	public PacketReceiver next;

	public PacketHandler(int mode) {
	}

	public abstract void onPacketReceived(InboundPacket packet) throws IOException;

	@Override
	public void receive(InboundPacket packet) throws IOException {
		onPacketReceived(packet);
	}
}
