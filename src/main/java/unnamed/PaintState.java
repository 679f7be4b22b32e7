package unnamed;

/** How a MaterialShape's outline is painted: the stroke width in px (0 draws no stroke). */
public final class PaintState {
    public final float strokeWidth;

    public PaintState(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
