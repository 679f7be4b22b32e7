/*
 * Holds one shared BitFlag constant, LOG, created by SliceSpec.emptySlice().
 */
package unnamed;

public abstract class LoggerHolder {
    public static final BitFlag LOG = SliceSpec.emptySlice();
}
