package unnamed;

/** One HTTP Digest challenge of a WWW-Authenticate header, as the server offered it. */
public final class DigestChallenge {
	public final String realm;
	public final String nonce;
	/** "auth", "auth-int", or null when the server named no qop. */
	public final String qop;
	public final String opaque;
	/** MD5, MD5-sess, SHA-256 or SHA-256-sess. */
	public final String algorithm;

	public DigestChallenge(String realm, String nonce, String qop, String opaque, String algorithm) {
		this.realm = realm;
		this.nonce = nonce;
		this.qop = qop;
		this.opaque = opaque;
		this.algorithm = algorithm;
	}
}
