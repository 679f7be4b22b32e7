/*
 * Pairs an image request's rotation and resize settings, both fixed at construction because the
 * fields are final.
 */
package unnamed;

/** An image request's rotation and resize options. */
public class ImageRequestInfo {
    public final RotationSettings rotationOptions;
    public final ResizeSettings resizeOptions;

    public ImageRequestInfo(RotationSettings rotationOptions, ResizeSettings resizeOptions) {
        this.rotationOptions = rotationOptions;
        this.resizeOptions = resizeOptions;
    }
}
