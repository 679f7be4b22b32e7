package unnamed;

import androidx.media3.common.util.Util;

/** media3's Util under the name the decompiled code uses. */
public final class MediaUtil {

    /** The device description that Util keeps (model, device, manufacturer, SDK level). */
    public static final String LABEL = Util.DEVICE_DEBUG_INFO;

    private MediaUtil() {
    }
}
