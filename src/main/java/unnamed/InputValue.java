package unnamed;

/** A value a module function receives from JS, kept as it came. */
public final class InputValue {
    public final Object value;

    public InputValue(Object value) {
        this.value = value;
    }
}
