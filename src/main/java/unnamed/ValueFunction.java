package unnamed;

/** A function of one untyped value to another (DispatchAdapter's applyValue). */
public interface ValueFunction {
    Object applyValue(Object value);
}
