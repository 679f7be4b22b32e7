package unnamed;

/** Parameters that a cipher or MAC is initialised with: a key, a key with an IV, AEAD settings. */
public interface CipherParams {
}
