/*
 * Decodes from a CacheWriter into a BitmapRef with a given Bitmap.Config, optionally in a target
 * ColorSpace.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public interface BitmapDecoder {
    BitmapRef decodeBitmap(CacheWriter cacheWriter, Bitmap.Config config);

    BitmapRef decodeBitmapInColorSpace(CacheWriter cacheWriter, Bitmap.Config config, int i, ColorSpace colorSpace);
}
