/*
 * Handles unsolicited packets in a handler chain. Packets that are not oplock break notifications
 * pass to the next handler. Oplock break notifications are classified by the 16-bit structure size
 * at the current read position. Size 44 is parsed as a lease break notification and handed to the
 * executor as reply work. Size 24 is logged and ignored, and any other size, including an
 * unreadable one, is logged and dropped.
 */
package unnamed;

import java.io.IOException;

public final class LeaseBreakHandler extends PacketHandler {
    public static final Logger2 LOG = LogFactory.getLogger(LeaseBreakHandler.class);
    public final LeaseBreakHandler2 executor;

    public LeaseBreakHandler(LeaseBreakHandler2 leaseBreakHandler) {
        super(3);
        this.executor = leaseBreakHandler;
    }

    @Override
    public final void handleUnsolicited(InboundPacket inboundPacket) throws IOException {
        AtomWriter atomReader = (AtomWriter) inboundPacket.buffer;
        if (!inboundPacket.isOplockBreakNotification()) {
            ((PacketReceiver) this.next).receive(inboundPacket);
            return;
        }
        // Peek at the structure size, then restore the read position
        int position = atomReader.position;
        int structureSize = -1;
        try {
            structureSize = atomReader.byteOrder.readUInt16(atomReader);
        } catch (AtomParseException e) {
            // An unreadable size stays -1 and is reported as unexpected below
        } catch (Throwable th) {
            // The position is also restored on any other error, so the buffer is not left partway
            // through a read.
            atomReader.position = position;
            throw th;
        }
        atomReader.position = position;
        if (structureSize == 44) {
            try {
                LeaseBreakNotification notification = new LeaseBreakNotification();
                notification.buffer = atomReader;
                notification.header = (ConnectionState2) inboundPacket.header;
                notification.read(atomReader);
                // Moves past any bytes the notification read did not consume, up to the header's
                // message end.
                notification.buffer.position = ((LeaseState) notification.header).messageEnd;
                // Bit 0 of flags is what gets logged as ackRequired.
                LOG.debug("Lease break for {} {}->{} ackRequired={}", notification.leaseKey, notification.currentLeaseState, notification.newLeaseState, Boolean.valueOf((notification.flags & 1) != 0));
                // The reply work runs on the executor's own executor, not on the receive path.
                this.executor.executor.execute(new ReplyRunnable(this.executor, notification, 10, false));
                return;
            } catch (AtomParseException e2) {
                // A malformed body is logged and the packet dropped, not passed on.
                LOG.error(e2);
                return;
            }
        }
        if (structureSize == 24) {
            LOG.info("Received oplock break (file oplocks out of scope), ignoring");
        } else {
            LOG.warn("Unexpected unsolicited OPLOCK_BREAK StructureSize {}, dropping", Integer.valueOf(structureSize));
        }
    }
}
