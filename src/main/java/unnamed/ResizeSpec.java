// The largest size an image is decoded at (Fresco's ResizeOptions): width and height in pixels.
package unnamed;

public final class ResizeSpec {
    public final int width;
    public final int height;

    public ResizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
