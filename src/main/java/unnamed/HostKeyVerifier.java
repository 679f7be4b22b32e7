/*
 * Wraps sshj's FingerprintVerifier for one stored fingerprint: verify delegates the check, and the
 * volatile rejected flag records whether the latest check failed.
 */
package unnamed;

import java.security.PublicKey;
import java.util.Collections;
import java.util.List;

import net.schmizz.sshj.transport.verification.FingerprintVerifier;

/** Trusts only the server key whose fingerprint (SHA256:…, or MD5 hex) the login stored; remembers a refusal. */
public final class HostKeyVerifier implements net.schmizz.sshj.transport.verification.HostKeyVerifier {
    private final net.schmizz.sshj.transport.verification.HostKeyVerifier fingerprint;
    public volatile boolean rejected;

    public HostKeyVerifier(String hostKey) {
        // Surrounding whitespace is trimmed before parsing, and a null hostKey throws
        // NullPointerException.
        this.fingerprint = FingerprintVerifier.getInstance(hostKey.trim());
    }

    @Override
    public boolean verify(String hostname, int port, PublicKey key) {
        boolean ok = fingerprint.verify(hostname, port, key);
        // Each call overwrites the flag, so a later success clears an earlier refusal.
        rejected = !ok;
        return ok;
    }

    @Override
    public List<String> findExistingAlgorithms(String hostname, int port) {
        // Names no preferred key algorithms for any host.
        return Collections.emptyList();
    }
}
