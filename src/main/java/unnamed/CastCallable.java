// Work for the cast controller's threads: kind 1 shuts the controller down (its last status), kind 2 asks a Chromecast to prove it is genuine (Cast device auth over its own TLS connection).
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Runs one of two jobs chosen by kind, casting target to the type that job needs: kind 1 returns
 * whatever the controller's shutdown returns, and any other kind treats target as a CastDevice and
 * authenticates it. authenticate opens its own TLS socket to the device, sends one device-auth
 * challenge framed by MessageCodec, then reads messages until one arrives on the device-auth
 * namespace with a binary payload. That one answer is parsed by MultiRoleHelper and turned into an
 * AuthResult holding the verdict and the TLS peer certificate.
 */
public final class CastCallable implements Callable<Object> {
    public static final String NS_DEVICE_AUTH = "urn:x-cast:com.google.cast.tp.deviceauth";
    public final int kind;
    public final Object target;

    public CastCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() throws Exception {
        // Kind 1 is the only kind checked; every other kind takes the authentication path.
        if (kind == 1) {
            return ((CastController) target).shutdown();
        }
        return authenticate((CastDevice) target);
    }

    /**
     * Sends an AuthChallenge (a 16-byte nonce, SHA-256) and checks the answer's chain against the
     * Cast roots the app holds, which are none here: no answer proves a device genuine.
     */
    public static AuthResult authenticate(CastDevice device) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{TrustAllManager.INSTANCE}, new SecureRandom());
        try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket()) {
            // Connecting waits at most 5 seconds; after that each read waits at most 20 seconds
            // before throwing, so a silent device ends the loop below with an exception.
            socket.connect(new InetSocketAddress(device.host, device.port), 5000);
            socket.setSoTimeout(20000);
            socket.startHandshake();
            // The first peer certificate is the device's own; it goes both to the chain check and,
            // encoded, into the result.
            X509Certificate tlsCertificate = (X509Certificate) socket.getSession().getPeerCertificates()[0];
            byte[] nonce = new byte[16];
            // A fresh nonce for each call; the same array is written into the challenge and handed
            // to the verifier with the response.
            new SecureRandom().nextBytes(nonce);
            // DeviceAuthMessage { challenge: AuthChallenge { signature_algorithm: RSASSA_PKCS1v15, sender_nonce, hash_algorithm: SHA256 } }
            ByteArrayOutputStream challenge = new ByteArrayOutputStream();
            challenge.write(new byte[]{0x08, 0x01, 0x12, 0x10});
            challenge.write(nonce);
            challenge.write(new byte[]{0x18, 0x01});
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(0x0a);
            // The length goes out as one byte, which works only while the challenge stays under
            // 128 bytes; it is 4 + 16 + 2 = 22 here.
            message.write(challenge.size());
            challenge.writeTo(message);
            BufferedOutputStream output = new BufferedOutputStream(socket.getOutputStream());
            output.write(MessageCodec.encode(new CastMessage("sender-0", "receiver-0", NS_DEVICE_AUTH, null, message.toByteArray())));
            output.flush();
            DataInputStream input = new DataInputStream(socket.getInputStream());
            // Messages on other namespaces, or without a binary payload, are skipped; the first
            // device-auth answer ends the call, whatever it holds.
            while (true) {
                CastMessage answer = MessageCodec.readMessage(input);
                if (!NS_DEVICE_AUTH.equals(answer.namespace) || answer.binaryPayload == null) {
                    continue;
                }
                AuthMessage parsed = MultiRoleHelper.parseAuthMessage(answer.binaryPayload);
                ChainVerdict verdict;
                if (parsed instanceof AuthResponseMessage) {
                    verdict = MultiRoleHelper.verifyCastCertificateChain(((AuthResponseMessage) parsed).response, nonce, tlsCertificate, Collections.emptyList());
                } else if (parsed instanceof AuthErrorMessage) {
                    verdict = new ChainRejected("auth error " + ((AuthErrorMessage) parsed).errorType);
                } else {
                    verdict = new ChainRejected("unreadable answer");
                }
                // Accepted and rejected outcomes alike return with the TLS certificate's DER
                // bytes.
                return new AuthResult(verdict, tlsCertificate.getEncoded());
            }
        }
    }
}
