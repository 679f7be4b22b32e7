// Stands in for React Native's com.facebook.imageutils.BitmapUtil (bitmap size arithmetic); only the
// member the app calls.
package com.facebook.imageutils;

import android.graphics.Bitmap;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** Bytes a bitmap of this size and config takes: width * height * bytes per pixel. */
    public static int getSizeInByteForBitmap(int width, int height, Bitmap.Config config) {
        return width * height * getPixelSizeForBitmapConfig(config);
    }

    /** Bytes per pixel of a config. */
    private static int getPixelSizeForBitmapConfig(Bitmap.Config config) {
        switch (config) {
            case ALPHA_8:
                return 1;
            case ARGB_4444:
            case RGB_565:
                return 2;
            case RGBA_F16:
                return 8;
            case ARGB_8888:
            case RGBA_1010102:
            case HARDWARE:
                return 4;
            default:
                throw new UnsupportedOperationException("The provided Bitmap.Config is not supported");
        }
    }
}
