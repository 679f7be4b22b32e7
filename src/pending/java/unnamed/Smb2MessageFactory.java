/*
 * Turns a received SMB2 packet into a typed message object. The command read from the header picks
 * the message class to create, some with preset default fields, and unknown commands are logged
 * and rejected with io5. The header's status then decides between passing the buffer to the
 * message's e method and reading an error body into an fm5 list stored in y. On both paths the
 * header and buffer are attached to the message, and the buffer's c is set from the header's o.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;

public final class Smb2MessageFactory {
    public static final hi3 LOG = ki3.b(Smb2MessageFactory.class);

    public static ym5 createMessage(ym5 request, zm5 packetData) throws s10 {
        ym5 message;
        // packetData.c must hold a go5 that is also a bn5, and packetData.d must hold a bo5; any
        // other type fails with ClassCastException at these casts.
        go5 header = (go5) packetData.c;
        bo5 buffer = (bo5) packetData.d;
        om5 command = ((bn5) header).e;
        int i = 0;
        // Ordinals 0 to 18 each yield a message object, and several share pl5, differing only in
        // its constructor argument. Any other ordinal is logged and thrown as io5.
        switch (command.ordinal()) {
            case 0:
                vm5 negotiate = new vm5();
                negotiate.d2 = EnumSet.noneOf(gm5.class);
                message = negotiate;
                break;
            case 1:
                message = new nn5();
                break;
            case 2:
                message = new nm5();
                break;
            case 3:
                message = new tn5();
                break;
            case 4:
                message = new pl5(7);
                break;
            case 5:
                xl5 create = new xl5();
                create.Z = xm5.SMB2_OPLOCK_LEVEL_NONE;
                create.d2 = Collections.emptyList();
                message = create;
                break;
            case 6:
                message = new ql5();
                break;
            case 7:
                message = new pl5(2);
                break;
            case 8:
                message = new kn5();
                break;
            case 9:
                message = new pl5(8);
                break;
            case 10:
                message = new pl5(4);
                break;
            case 11:
                message = new pl5(3);
                break;
            case 12:
                message = new ol5();
                break;
            case 13:
                message = new pl5(1);
                break;
            case 14:
                message = new gn5();
                break;
            case 15:
                message = new pl5(0);
                new ArrayList();
                break;
            case 16:
                message = new in5();
                break;
            case 17:
                message = new pl5(6);
                break;
            case 18:
                message = new pl5(5);
                break;
            default:
                String str = "Unknown SMB2 Message Command type: " + command;
                LOG.f(str);
                throw new io5(str);
        }
        bn5 packetHeader = (bn5) header;
        long status = packetHeader.j;
        // The body-choice switch runs when cb4.a returns false for the status or when the status
        // equals 259; otherwise, the regular body is decoded at once.
        if (!cb4.a(status) || status == 259L) {
            // Some commands carry a regular body even with these status codes
            boolean decodeNormally;
            // For example, ordinal 1 keeps the regular body only for status 3221225494, and any
            // other status that reaches this switch sends it down the error path.
            switch (packetHeader.e.ordinal()) {
                case 1:
                    decodeNormally = packetHeader.j == 3221225494L;
                    break;
                case 8:
                case 16:
                    decodeNormally = packetHeader.j == 2147483653L;
                    break;
                case 11:
                    // Only ordinal 11 reads the request, which must then be an im5. Control code
                    // 1130508 with status 2147483653 decodes normally, 1327346 with status
                    // 3221225485 decodes normally, and any other control code takes the error
                    // path.
                    long controlCode = ((im5) request).getControlCode();
                    decodeNormally = controlCode != 1130508L && controlCode != 1163287L && controlCode != 393620L
                            ? (controlCode == 1327346L || controlCode == 1343730L) && packetHeader.j == 3221225485L
                            : packetHeader.j == 2147483653L;
                    break;
                case 15:
                    decodeNormally = packetHeader.j == 268L;
                    break;
                default:
                    decodeNormally = false;
                    break;
            }
            if (!decodeNormally) {
                // Read the error response body instead
                message.d = buffer;
                message.c = header;
                // If l() yields 2, two entries go to items.b, each after a q() call and r(4). If
                // it yields 0, a positive q() value yields one entry. Because l is a signed byte,
                // a negative count skips the loop and falls to the q() branches.
                fm5 items = new fm5();
                items.a = new ArrayList();
                bn5 messageHeader = (bn5) message.c;
                bo5 messageBuffer = message.d;
                messageBuffer.r(2);
                byte l = messageBuffer.l();
                messageBuffer.r(1);
                int q = messageBuffer.q();
                if (l > 0) {
                    while (i < l) {
                        messageBuffer.q();
                        messageBuffer.r(4);
                        items.b(messageHeader, messageBuffer);
                        i++;
                    }
                } else if (q > 0) {
                    items.b(messageHeader, messageBuffer);
                } else if (q == 0 && messageBuffer.a() > 0) {
                    messageBuffer.r(1);
                }
                message.y = items;
                // Both return paths copy the header's o into the buffer's c after attaching the
                // header and buffer.
                message.d.c = ((bn5) message.c).o;
                return message;
            }
        }
        message.d = buffer;
        // Here the header is read again from packetData.c, the same object that was cast earlier.
        message.c = (go5) packetData.c;
        message.e(buffer);
        message.d.c = ((bn5) message.c).o;
        return message;
    }
}
