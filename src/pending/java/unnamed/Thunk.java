package unnamed;

public interface Thunk extends ActionBase {
    /**
     * A no-argument action that returns its result.
     */
    Object invoke();
}
