package unnamed;

/** A CallbackTarget wrapped with a kind code that picks its role. */
public final class TargetWrapper {
    public final int kind;
    public final CallbackTarget target;

    public TargetWrapper(int kind, CallbackTarget target) {
        this.kind = kind;
        this.target = target;
    }
}
