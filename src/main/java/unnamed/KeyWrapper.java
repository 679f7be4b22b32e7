// Wraps and unwraps a key under another (a key-wrap engine).
package unnamed;

public interface KeyWrapper {
    void init(boolean forWrapping, CipherParams params);

    String getAlgorithmName();

    byte[] wrap(byte[] input, int offset, int length);

    byte[] unwrap(byte[] input, int offset, int length);
}
