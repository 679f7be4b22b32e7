/*
 * Handles each incoming SMB packet by finding the outstanding request with the same message id and
 * logging the round-trip time since it was sent. It then either records the packet's async id on
 * the request or passes the packet to the next handler in the chain.
 */
package unnamed;

import java.io.IOException;

public final class ReceivePacketHandler extends PacketHandler {
    public OutstandingRequests session;
    public static final LogChannel LOGGER = LogChannels.forClass(ReceivePacketHandler.class);

    @Override
    public final void onPacketReceived(InboundPacket packet) throws IOException {
        OutstandingRequests session = this.session;
        SmbRequest request = session.get(((LeaseState)packet.header).messageId);
        Long elapsed = System.currentTimeMillis() - request.sentAt.getTime();
        LOGGER.trace(packet, elapsed, "Send/Recv of packet {} took << {} ms >>");

        // interim reply of an async command: keep its async id and wait for the final reply
        if(FlagUtil.isSet(((LeaseState)packet.header).flags, HeaderFlag.SMB2_FLAGS_ASYNC_COMMAND) && ((LeaseState)packet.header).status == 259L){
            LOGGER.debug(packet, ((LeaseState)packet.header).asyncId, "Received ASYNC packet {} with AsyncId << {} >>");
            request.asyncId = ((LeaseState)packet.header).asyncId;
        }else {
            next.receive(packet);
        }
    }

    public ReceivePacketHandler(int mode) {
        super(mode);
    }
}
