package unnamed;

/** The geometry of a MaterialShape: the size in px of its four corners, top-left, top-right, bottom-right, bottom-left. */
public final class ShapeModel {
    public final float[] corners;

    public ShapeModel(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.corners = new float[] {topLeft, topRight, bottomRight, bottomLeft};
    }
}
