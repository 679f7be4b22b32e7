package unnamed;

/** An asymmetric key pair generator: set up with its parameters, then makes key pairs. */
public interface KeyExchange {
    void init(InitParams params);

    KeyPairHolder generateKeyPair();
}
