package unnamed;

/**
 * Passes the boolean straight to ValueBase and adds no behaviour of its own.
 */
public abstract class BooleanBase extends ValueBase implements EncodableKey {
    public BooleanBase(boolean value) {
        super(value);
    }
}
