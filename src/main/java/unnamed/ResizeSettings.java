package unnamed;

/** Fresco's ResizeOptions: the size that the image is wanted at. */
public final class ResizeSettings {
    public final int width;
    public final int height;

    public ResizeSettings(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
