package unnamed;

/**
 * Passes the boolean straight to KeyParameters and adds no behaviour of its own.
 */
public abstract class BooleanBase extends KeyParameters implements EncodableKey {
    public BooleanBase(boolean value) {
        super(value);
    }
}
