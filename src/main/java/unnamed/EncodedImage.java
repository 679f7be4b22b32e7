package unnamed;

import java.io.Closeable;

/** An image still in its encoded form, held through a reference to its bytes. */
public final class EncodedImage implements Closeable {
    public final BitmapRef bytesRef;

    public EncodedImage(BitmapRef bytesRef) {
        this.bytesRef = bytesRef;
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
