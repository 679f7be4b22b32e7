package unnamed;

import android.graphics.drawable.Animatable;

/** Events of an image request as an image view's controller sees them, each by request id. */
public interface ImageListener {
    void onSubmit(String id, Object callerContext);

    void onFinalImageSet(String id, Object imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);

    void onRelease(String id);

    void onIntermediateImageSet(String id, Object imageInfo);

    void onIntermediateImageFailed(String id, Throwable throwable);
}
