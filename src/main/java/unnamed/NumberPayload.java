package unnamed;

/** A number sent as a message. */
public final class NumberPayload {
    public final double value;

    public NumberPayload(double value) {
        this.value = value;
    }
}
