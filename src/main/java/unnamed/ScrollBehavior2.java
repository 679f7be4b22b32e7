/*
 * BehaviorBase subclass that only keeps the scroll ratio given at construction.
 */
package unnamed;

public final class ScrollBehavior2 extends BehaviorBase {

    public final double scrollRatio;

    public ScrollBehavior2(double d) {
        this.scrollRatio = d;
    }
}
