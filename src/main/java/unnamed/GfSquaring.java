package unnamed;

/** Squaring in GF(2)[x]: without cross terms, bit i of the value moves to bit 2i. */
public final class GfSquaring {

    private GfSquaring() {
    }

    /** The square of a 13-bit polynomial before reduction, e.g. 0b11 (x + 1) gives 0b101 (x^2 + 1). */
    public static int squareUnreduced(short a) {
        int r = 0;
        for (int i = 0; i < 13; i++) {
            r |= (a >> i & 1) << 2 * i;
        }
        return r;
    }
}
