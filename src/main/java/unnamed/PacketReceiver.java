package unnamed;

import java.io.IOException;

/** Takes an SMB2 packet that arrived: the next link of a receive chain. */
public interface PacketReceiver {
	void receive(InboundPacket packet) throws IOException;
}
