package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Build;

import java.io.Closeable;

/**
 * An image still in its encoded form, held through a reference to its bytes; its format, size and
 * color space are read from the bytes once parsed.
 */
public final class EncodedImage implements Closeable {
    public final BitmapRef bytesRef;
    public ImageFormatType format = ImageFormatType.UNKNOWN;
    public ColorSpace colorSpace;
    public int width = -1;
    public int height = -1;
    private boolean parsed;

    public EncodedImage(BitmapRef bytesRef) {
        this.bytesRef = bytesRef;
    }

    public void ensureParsed() {
        if (!parsed) {
            parseMetadata();
        }
    }

    /** Reads the format from the first bytes (a PooledBuffer's), and the size and color space from the image's header. */
    public void parseMetadata() {
        byte[] bytes = ((PooledBuffer) bytesRef.get()).bytes();
        format = ImageFormatType.detect(bytes, bytes.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        width = options.outWidth;
        height = options.outHeight;
        if (Build.VERSION.SDK_INT >= 26) {
            colorSpace = options.outColorSpace;
        }
        parsed = true;
    }

    public boolean isValid() {
        return BitmapRef.isValid(bytesRef);
    }

    @Override
    public void close() {
        BitmapRef.closeSafely(bytesRef);
    }

    public static boolean isValid(EncodedImage image) {
        return image != null && image.isValid();
    }

    /** A second image on the same bytes, or null when the image or its bytes are closed. */
    public static EncodedImage cloneOrNull(EncodedImage image) {
        BitmapRef ref = image != null ? BitmapRef.cloneOrNull(image.bytesRef) : null;
        return ref != null ? new EncodedImage(ref) : null;
    }

    public static void closeSafely(EncodedImage image) {
        if (image != null) {
            image.close();
        }
    }
}
