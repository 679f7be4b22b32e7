// A Chromecast's answer to the device-auth challenge: the verdict on its certificate chain, and the TLS certificate it was given over.
package unnamed;

public final class AuthResult {
    public final ChainVerdict outcome;
    public final byte[] certificate;

    public AuthResult(ChainVerdict outcome, byte[] certificate) {
        this.outcome = outcome;
        this.certificate = certificate;
    }
}
