package unnamed;

/** Base class of the block ciphers. */
public abstract class CipherBase {
}
