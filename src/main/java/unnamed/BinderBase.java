package unnamed;

/** Base of the helpers bound to an owner; the subclass fixes the flag when it is made. */
public abstract class BinderBase {
    public final boolean flag;

    public BinderBase(boolean flag) {
        this.flag = flag;
    }
}
