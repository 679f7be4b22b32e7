// A widget of ConstraintLayout's solver (ConstraintWidget): its anchors, sizing behaviours, position and size.
package unnamed;

public class LayoutWidget {
    public final LayoutAnchor left = new LayoutAnchor();
    public final LayoutAnchor top = new LayoutAnchor();
    public final LayoutAnchor right = new LayoutAnchor();
    public final LayoutAnchor bottom = new LayoutAnchor();
    public final LayoutAnchor baseline = new LayoutAnchor();
    /** Horizontal then vertical; 2 wraps content, 4 matches the parent. */
    public final int[] dimensionBehaviors = new int[2];
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int positionX;
    public int positionY;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance = -1;
    /** A View visibility; 8 (GONE) takes no room. */
    public int visibility;

    public int getWidth() {
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }
}
