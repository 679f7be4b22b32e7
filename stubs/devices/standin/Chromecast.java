// Stand-in for outside hardware: a Chromecast on this machine that can't prove it is genuine. It
// listens for the Cast channel over TLS on a loopback port with a self-signed certificate made when
// it starts (as a Chromecast's own is), and reads the channel's framed CastMessages (a 4-byte length,
// then the protobuf) as a device does, keeping each one's namespace and text. Asked to prove itself
// (a deviceauth challenge) it answers an AuthError: it holds no key that Google's Cast root signed.
// It is found by DNS-SD as `_googlecast._tcp`: serviceInfo(false) is what a browse finds, (true)
// what a resolve answers (its loopback address, port and TXT record).
package standin;

import android.net.nsd.NsdServiceInfo;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class Chromecast implements Closeable {
    static final String DEVICE_AUTH = "urn:x-cast:com.google.cast.tp.deviceauth";

    public final String name;
    public final String id = UUID.randomUUID().toString().replace("-", "");
    private final SSLServerSocket server;
    private final AtomicInteger connections = new AtomicInteger();
    private final AtomicInteger handshakes = new AtomicInteger();
    private final List<String> received = new CopyOnWriteArrayList<>();

    public Chromecast(String name) throws Exception {
        this.name = name;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name subject = new X500Name("CN=" + id);
        long now = System.currentTimeMillis();
        Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                BigInteger.valueOf(now), new Date(now - 60_000), new Date(now + 86_400_000), subject, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("device", pair.getPrivate(), "device".toCharArray(), new Certificate[] {certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "device".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "standin-chromecast");
        accept.setDaemon(true);
        accept.start();
    }

    /** The service as a DNS-SD browse finds it, or (resolved) with its address, port and TXT record. */
    public NsdServiceInfo serviceInfo(boolean resolved) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName("Chromecast-" + id);
        info.setServiceType("_googlecast._tcp");
        if (resolved) {
            info.setHostAddresses(List.of(InetAddress.getLoopbackAddress()));
            info.setPort(server.getLocalPort());
            info.setAttribute("id", id);
            info.setAttribute("fn", name);
            info.setAttribute("md", "Chromecast");
        }
        return info;
    }

    /** TLS connections that reached it. */
    public int connections() {
        return connections.get();
    }

    /** TLS handshakes that the sender finished (took its certificate). */
    public int handshakes() {
        return handshakes.get();
    }

    /** The messages that reached it over the Cast channel: namespace, then the text payload if any. */
    public List<String> received() {
        return received;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                SSLSocket socket = (SSLSocket) server.accept();
                connections.incrementAndGet();
                Thread session = new Thread(() -> serve(socket), "standin-chromecast-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(SSLSocket socket) {
        try (socket) {
            // The sender checks the certificate here and may end the connection.
            socket.startHandshake();
            handshakes.incrementAndGet();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                Map<Integer, byte[]> message = fields(frame);
                String namespace = text(message.get(4));
                received.add(namespace + (message.containsKey(6) ? " " + text(message.get(6)) : ""));
                if (namespace.equals(DEVICE_AUTH)) {
                    // DeviceAuthMessage { error: AuthError { error_type: INTERNAL_ERROR } }, back to the sender.
                    byte[] answer = message(message.get(3), message.get(2), new byte[] {0x1a, 0x02, 0x08, 0x00});
                    out.writeInt(answer.length);
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (IOException ended) {
            // The sender refused it or went away.
        }
    }

    /** A CastMessage's length-delimited fields by number (varints are skipped). */
    private static Map<Integer, byte[]> fields(byte[] frame) {
        Map<Integer, byte[]> fields = new HashMap<>();
        int[] at = {0};
        while (at[0] < frame.length) {
            long key = varint(frame, at);
            if ((key & 7) == 0) {
                varint(frame, at);
            } else {
                int length = (int) varint(frame, at);
                fields.put((int) (key >>> 3), java.util.Arrays.copyOfRange(frame, at[0], at[0] + length));
                at[0] += length;
            }
        }
        return fields;
    }

    private static long varint(byte[] bytes, int[] at) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes[at[0]++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    /** CastMessage { CASTV2_1_0, source, destination, deviceauth, BINARY, payload }. */
    private static byte[] message(byte[] source, byte[] destination, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x08);
        out.write(0);
        for (Object[] field : new Object[][] {{2, source}, {3, destination}, {4, DEVICE_AUTH.getBytes(StandardCharsets.UTF_8)}}) {
            bytesField(out, (int) field[0], (byte[]) field[1]);
        }
        out.write(0x28);
        out.write(1);
        bytesField(out, 7, payload);
        return out.toByteArray();
    }

    private static void bytesField(ByteArrayOutputStream out, int number, byte[] value) {
        out.write(number << 3 | 2);
        for (int length = value.length; ; length >>>= 7) {
            if (length < 0x80) {
                out.write(length);
                break;
            }
            out.write(length & 0x7f | 0x80);
        }
        out.write(value, 0, value.length);
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Takes it off the network. */
    @Override
    public void close() throws IOException {
        server.close();
    }
}
