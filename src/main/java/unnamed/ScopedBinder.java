/*
 * A BinderBase built with a false flag that keeps its TwistCurve owner.
 */
package unnamed;

public final class ScopedBinder extends BinderBase {
    public final TwistCurve owner;

    public ScopedBinder(TwistCurve owner) {
        super(false);
        this.owner = owner;
    }
}
