package unnamed;

/**
 * Single-method callback taking one untyped value; implementations cast it themselves.
 */
public interface ValueCallback {
    void onValue(Object value);
}
