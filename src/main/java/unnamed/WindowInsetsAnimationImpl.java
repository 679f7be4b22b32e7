/*
 * Adapts a platform WindowInsetsAnimation to the compat type by forwarding duration, interpolated
 * fraction, type mask and fraction updates to the wrapped object.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationImpl extends InsetsAnimationCompat {
  public final WindowInsetsAnimation animation;

  public WindowInsetsAnimationImpl(WindowInsetsAnimation animation) {
    // The superclass gets zero values because every accessor overridden here reads the wrapped
    // animation instead.
    super(0, null, 0L);
    this.animation = animation;
  }

  @Override
  public long getDurationMillis() {
    return this.animation.getDurationMillis();
  }

  @Override
  public float getInterpolatedFraction() {
    return this.animation.getInterpolatedFraction();
  }

  @Override
  public int getTypeMask() {
    return this.animation.getTypeMask();
  }

  @Override
  public void setFraction(float fraction) {
    this.animation.setFraction(fraction);
  }
}
