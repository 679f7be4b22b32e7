// Fresco's base of a bitmap pool: allocates the bitmaps its pool hands out.
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapAllocator {

    public BitmapAllocator(PoolConfig poolConfig, PoolListener listener) {
    }

    /** A new mutable bitmap of the given size and config. */
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
