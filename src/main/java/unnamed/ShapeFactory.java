package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/** Builds the outline of a MaterialShape: a rectangle with rounded corners of the given sizes (top-left, top-right, bottom-right, bottom-left). */
public final class ShapeFactory {
    /** The factory a MaterialShape uses while its state names none. */
    public static final ShapeFactory ROUNDED = new ShapeFactory();

    /** Replaces path with the outline of bounds whose corners are cut down by inset (for a stroke drawn inside the edge). */
    public void build(float[] corners, RectF bounds, float inset, Path path) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = Math.max(0f, corners[i] - inset);
        }
        RectF rect = new RectF(bounds);
        rect.inset(inset, inset);
        path.rewind();
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }
}
