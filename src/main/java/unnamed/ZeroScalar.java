package unnamed;

/** A scalar held as an int; the curve constants keep the zero one. */
public final class ZeroScalar {
    public final int value;

    public ZeroScalar(int value) {
        this.value = value;
    }
}
