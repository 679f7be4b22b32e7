/*
 * Decodes from an EncodedImage into a BitmapRef with a given Bitmap.Config, optionally in a target
 * ColorSpace.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public interface BitmapDecoder {
    BitmapRef decodeBitmap(EncodedImage encodedImage, Bitmap.Config config);

    BitmapRef decodeBitmapInColorSpace(EncodedImage encodedImage, Bitmap.Config config, int i, ColorSpace colorSpace);
}
