// The two ranges without bounds: the whole content, or a range the content cannot satisfy.
package unnamed;

public final class SimpleRange extends RangeRequest {
    public static final SimpleRange WHOLE = new SimpleRange();
    public static final SimpleRange UNSATISFIABLE = new SimpleRange();

    private SimpleRange() {
    }
}
