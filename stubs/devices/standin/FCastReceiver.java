// Stand-in for outside hardware: an FCast receiver on this machine, on a loopback TCP port. It reads
// the FCast frames a sender writes (a 4-byte little-endian length counting the opcode and the body,
// the opcode, a UTF-8 JSON body) and does what a receiver does: Play (1) fetches the URL it is given
// (all of it, counting the bytes) and plays from the time asked, Pause (2), Resume (3), Stop (4),
// Seek (5), SetSpeed (10) move its state and clock, SetVolume (8) keeps a 0..1 volume; after each it
// sends a PlaybackUpdate (6) or VolumeUpdate (7), and answers Ping (12) with Pong (13). It is found by
// DNS-SD as `_fcast._tcp`: serviceInfo(false) is what a browse finds, (true) what a resolve answers.
package standin;

import android.net.nsd.NsdServiceInfo;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public final class FCastReceiver implements Closeable {
    public final String name;
    private final ServerSocket server;
    private int state; // 0 idle, 1 playing, 2 paused
    private double time;
    private long playingSince;
    private double speed = 1;
    private double volume = 1;
    private String url;
    private volatile long fetchedBytes = -1;
    private final CountDownLatch fetched = new CountDownLatch(1);

    public FCastReceiver(String name) throws IOException {
        this.name = name;
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "standin-fcast");
        accept.setDaemon(true);
        accept.start();
    }

    /** The service as a DNS-SD browse finds it, or (resolved) with its address and port. */
    public NsdServiceInfo serviceInfo(boolean resolved) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_fcast._tcp");
        if (resolved) {
            info.setHostAddresses(List.of(InetAddress.getLoopbackAddress()));
            info.setPort(server.getLocalPort());
        }
        return info;
    }

    /** 0 idle, 1 playing, 2 paused. */
    public synchronized int state() {
        return state;
    }

    public synchronized double volume() {
        return volume;
    }

    public synchronized double speed() {
        return speed;
    }

    public synchronized String url() {
        return url;
    }

    /** Waits for the fetch of the URL it was told to play; the bytes it got, or -1. */
    public long awaitFetched(long timeoutMs) throws InterruptedException {
        fetched.await(timeoutMs, TimeUnit.MILLISECONDS);
        return fetchedBytes;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "standin-fcast-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] header = new byte[5];
            while (true) {
                in.readFully(header);
                int length = (header[0] & 0xff) | (header[1] & 0xff) << 8 | (header[2] & 0xff) << 16 | (header[3] & 0xff) << 24;
                byte[] body = new byte[length - 1];
                in.readFully(body);
                int opcode = header[4] & 0xff;
                JSONObject message = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (opcode == 12) {
                    send(out, 13, null);
                } else if (opcode == 8) {
                    synchronized (this) {
                        volume = message.getDouble("volume");
                    }
                    send(out, 7, new JSONObject().put("volume", volume()).put("generationTime", System.currentTimeMillis()));
                } else if (opcode >= 1 && opcode <= 5 || opcode == 10) {
                    send(out, 6, apply(opcode, message));
                }
            }
        } catch (Exception ended) {
            // The sender went away, or it was switched off.
        }
    }

    /** Moves the player as a command asks; its PlaybackUpdate. */
    private synchronized JSONObject apply(int opcode, JSONObject message) throws Exception {
        long now = System.currentTimeMillis();
        if (state == 1) {
            time += (now - playingSince) / 1000.0 * speed;
        }
        playingSince = now;
        switch (opcode) {
            case 1 -> {
                url = message.getString("url");
                time = message.optDouble("time", 0);
                speed = message.optDouble("speed", 1);
                state = 1;
                fetch(url);
            }
            case 2 -> state = state == 0 ? 0 : 2;
            case 3 -> state = url == null ? 0 : 1;
            case 4 -> {
                state = 0;
                time = 0;
            }
            case 5 -> time = message.getDouble("time");
            default -> speed = message.getDouble("speed");
        }
        return new JSONObject().put("state", state).put("time", time).put("speed", speed).put("generationTime", now);
    }

    private void fetch(String uri) {
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                try (InputStream in = c.getInputStream()) {
                    fetchedBytes = in.transferTo(OutputStream.nullOutputStream());
                }
            } catch (IOException e) {
                fetchedBytes = -1;
            }
            fetched.countDown();
        }, "standin-fcast-fetch");
        t.setDaemon(true);
        t.start();
    }

    private static void send(OutputStream out, int opcode, JSONObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        int length = bytes.length + 1;
        synchronized (out) {
            out.write(new byte[] {(byte) length, (byte) (length >>> 8), (byte) (length >>> 16), (byte) (length >>> 24), (byte) opcode});
            out.write(bytes);
            out.flush();
        }
    }

    /** Takes it off the network. */
    @Override
    public void close() throws IOException {
        server.close();
    }
}
