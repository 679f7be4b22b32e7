package unnamed;

/** Where the devices' payloads are verified: its verifier (a CacheStats). */
public final class TrustStore {
    public final CacheStats verifier;

    public TrustStore(CacheStats verifier) {
        this.verifier = verifier;
    }
}
