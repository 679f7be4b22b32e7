package unnamed;

import androidx.media3.common.util.Util;

/** media3's Util under the name the decompiled code uses. */
public final class MediaUtil {

    /** The device description that Util keeps (model, device, manufacturer, SDK level). */
    public static final String LABEL = Util.DEVICE_DEBUG_INFO;

    private MediaUtil() {
    }

    // trn: Util's future transform
    /** A future of function's result on input's value, run where input completes. */
    public static <I, O> TransformedFuture<I, O> transformAsync(com.google.common.util.concurrent.ListenableFuture<I> input, com.google.common.util.concurrent.AsyncFunction<I, O> function) {
        return new TransformedFuture<>(input, function);
    }
}
