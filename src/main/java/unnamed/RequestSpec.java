// The image request a producer's task serves, as its request context holds it: the options, with the source the image is made from.
package unnamed;

import android.net.Uri;

public class RequestSpec extends ImageRequestInfo {
    public final Uri sourceUri;

    public RequestSpec(Uri sourceUri, RotationSettings rotationOptions, ResizeSettings resizeOptions) {
        super(rotationOptions, resizeOptions);
        this.sourceUri = sourceUri;
    }
}
