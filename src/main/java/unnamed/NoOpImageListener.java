/*
 * Image listener in which every callback does nothing, with one shared instance in a static field.
 * The class and its two image-set callbacks are not final, so a subclass can override just those.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public class NoOpImageListener implements ImageListener {
	public static final NoOpImageListener noOpImageListener = new NoOpImageListener();

	@Override
	public final void onSubmit(String id, Object callerContext) {
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
	}

	@Override
	public final void onFailure(String id, Throwable throwable) {
	}

	@Override
	public final void onRelease(String id) {
	}

	@Override
	public void onIntermediateImageSet(String id, Object imageInfo) {
	}

	@Override
	public final void onIntermediateImageFailed(String id, Throwable throwable) {
	}
}
