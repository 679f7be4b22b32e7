package unnamed;

/** The base of callbacks such as {@link CallbackWrapper}; it declares no members of its own. */
public abstract class CallbackBase {
}
