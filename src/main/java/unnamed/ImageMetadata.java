// An encoded image's header facts (Fresco's EncodedImage): size and EXIF rotation, read from the bytes on first use.
package unnamed;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class ImageMetadata {
    private final byte[] bytes;
    private boolean parsed;
    public int width = -1;
    public int height = -1;
    public int rotationAngle;

    public ImageMetadata(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Reads width, height and rotation (0, 90, 180 or 270) once; an unreadable header leaves -1 and 0. */
    public void parseMetadataIfNeeded() {
        if (parsed) {
            return;
        }
        parsed = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        width = options.outWidth;
        height = options.outHeight;
        try {
            int orientation = new ExifInterface(new ByteArrayInputStream(bytes))
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            rotationAngle = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            rotationAngle = 0;
        }
    }
}
