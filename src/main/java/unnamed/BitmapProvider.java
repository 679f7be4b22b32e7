/*
 * Abstract source that hands out a bitmap reference for a requested width, height and pixel
 * config.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapProvider {
   public abstract BitmapRef obtain(int width, int height, Bitmap.Config config);
}
