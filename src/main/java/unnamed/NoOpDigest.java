/*
 * A SpongeDigest whose input methods discard everything and whose a(...) writes nothing. It only
 * reports the fixed values 8, 0 and 8.
 */
package unnamed;

public final class NoOpDigest implements SpongeDigest {
    @Override
    public final void absorbLength(long j) {
    }

    @Override
    public final void absorb(byte[] bArr, int i, int i2) {
    }

    @Override
    public final void absorbWithKey(int i, byte[] bArr, byte[] bArr2) {
    }

    @Override
    public final void update(byte[] bArr, int i, int i2) {
    }

    @Override
    public final int b() {
        return 8;
    }

    @Override
    public final int d() {
        return 0;
    }

    @Override
    public final int getStateSize() {
        return 8;
    }

    @Override
    public final void a(byte[] bArr, int i) {
    }
}
