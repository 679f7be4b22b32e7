package unnamed;

import android.graphics.ColorSpace;

import java.io.IOException;
import java.io.OutputStream;

/** Fresco's image transcoder: writes the image resized and rotated as asked. */
public interface Transcoder {
    TranscodeResult transcode(EncodedImage image, OutputStream output, RotationSettings rotation, ResizeSettings resize, ColorSpace colorSpace) throws IOException;

    String getIdentifier();
}
