package unnamed;

/** A digest or sponge: absorbs input, reports its sizes and writes its output. */
public interface SpongeDigest {
    void absorbLength(long length);

    void absorb(byte[] input, int offset, int length);

    void absorbWithKey(int mode, byte[] key, byte[] input);

    void update(byte[] input, int offset, int length);

    int b();

    int d();

    int getStateSize();

    void a(byte[] output, int offset);
}
