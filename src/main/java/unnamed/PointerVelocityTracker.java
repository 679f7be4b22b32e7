package unnamed;

import android.os.SystemClock;

/**
 * Remembers the last pointer position and its velocity.
 */
public final class PointerVelocityTracker {
    /**
     * Velocities of the previous motion, per millisecond, along X and Y axis,
     * respectively.
     */
    public float velocityX, velocityY;

    /**
     * Previous motion event location.
     */
    public int lastX = Integer.MIN_VALUE;
    public int lastY = Integer.MIN_VALUE;
    public long lastTime = -11;

    /**
     * Records a new position; returns true if more than 10 ms passed since the
     * previous one or the position changed.
     */
    public final boolean update(int x, int y) {
        long thisMotionTime = SystemClock.uptimeMillis();
        boolean rejection = (thisMotionTime - lastTime) > 10
                || lastX != x
                || lastY != y;
        if (thisMotionTime - lastTime != 0
                && lastX != Integer.MIN_VALUE && lastY != Integer.MIN_VALUE) {
            velocityX = (float) (x - lastX) / (thisMotionTime - lastTime);
            velocityY = (float) (y - lastY) / (thisMotionTime - lastTime);
        }
        lastTime = thisMotionTime;
        lastX = x;
        lastY = y;
        return rejection;
    }
}
