// A Digest challenge a server answered with, kept per origin and user, and the nonce count sent with it so far.
package unnamed;

public final class DigestSession {
    public final DigestChallenge challenge;
    public int nonceCount;

    public DigestSession(DigestChallenge challenge) {
        this.challenge = challenge;
    }
}
