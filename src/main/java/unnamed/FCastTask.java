package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import kotlin.Pair;

import org.json.JSONObject;

/**
 * The two background jobs of an FCast session. Kind 0 reads the receiver's messages until the
 * socket closes (FCast frames: a 4-byte little-endian length counting the opcode and the body, the
 * opcode, then a UTF-8 JSON body); when the connection drops while the session is open the
 * session's error handler gets "Lost the connection to {name}". Kind 1 sends the keepalive ping.
 */
public final class FCastTask implements Runnable {
    public final FCastSession session;
    public final int kind;

    public FCastTask(FCastSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        FCastSession session = this.session;
        if (this.kind == 1) {
            synchronized (session.lock) {
                session.pongTracker.onPing(System.nanoTime() / 1_000_000L);
            }
            try {
                session.sendMessage(12, null);
            } catch (IOException e) {
                // A dead socket is reported by the reader.
            }
            return;
        }
        try {
            DataInputStream input = new DataInputStream(session.socket.getInputStream());
            byte[] header = new byte[5];
            while (true) {
                input.readFully(header);
                int length = (header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16 | (header[3] & 0xFF) << 24;
                byte[] body = new byte[length - 1];
                input.readFully(body);
                handle(session, header[4] & 0xFF, body.length == 0 ? new JSONObject() : new JSONObject(new String(body, TextCharsets.utf8)));
            }
        } catch (Exception e) {
            boolean open;
            synchronized (session.lock) {
                open = !session.closed;
            }
            if (open) {
                session.errorHandler.invoke(Localizer.current().translate("Lost the connection to {name}", new Pair[]{new Pair<>("name", session.deviceInfo.name)}));
            }
        }
    }

    /** Applies one receiver message: a playback or volume update, an error, a ping or a pong. */
    public static void handle(FCastSession session, int opcode, JSONObject body) throws IOException {
        long now = System.nanoTime() / 1_000_000L;
        switch (opcode) {
            case 6:
                // Playback update: times in seconds, state 0 idle, 1 playing, 2 paused.
                synchronized (session.lock) {
                    int state = body.optInt("state", 0);
                    session.playerState = state == 1 ? PlaybackState2.PLAYING : state == 2 ? PlaybackState2.PAUSED : PlaybackState2.IDLE;
                    session.positionMs = (long) (body.optDouble("time", 0.0) * 1000.0);
                    if (body.has("duration")) {
                        session.durationMs = (long) (body.optDouble("duration", 0.0) * 1000.0);
                    }
                    if (body.has("speed")) {
                        session.playbackRate = (float) body.optDouble("speed", 1.0);
                    }
                    session.lastActivityMs = now;
                }
                return;
            case 7:
                synchronized (session.lock) {
                    session.volume = (float) body.optDouble("volume", 1.0);
                }
                return;
            case 9:
                synchronized (session.lock) {
                    session.statusMessage = body.optString("message", null);
                }
                return;
            case 12:
                session.sendMessage(13, null);
                return;
            case 13:
                synchronized (session.lock) {
                    session.pongTracker.onPong(now);
                }
                return;
            default:
                // Version and unknown messages carry nothing the session keeps.
        }
    }
}
