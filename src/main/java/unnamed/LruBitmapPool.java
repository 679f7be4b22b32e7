/*
 * BitmapAllocator subclass that rejects a null config with NullPointerException before the parent
 * creates the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class LruBitmapPool extends BitmapAllocator {

    public LruBitmapPool(PoolConfig poolConfig, PoolListener listener) {
        super(poolConfig, listener);
    }

    @Override
    public final Bitmap createBitmap(int i, int i2, Bitmap.Config config) {
        config.getClass();
        return super.createBitmap(i, i2, config);
    }
}
