package unnamed;

/** A view's layout as React Native reports it to JS (dip): position, size, direction, display type and tag. */
public final class LayoutMetrics {
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final int layoutDirection;
    public final int displayType;
    public final int reactTag;

    public LayoutMetrics(float x, float y, float width, float height, int layoutDirection, int displayType, int reactTag) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.layoutDirection = layoutDirection;
        this.displayType = displayType;
        this.reactTag = reactTag;
    }
}
