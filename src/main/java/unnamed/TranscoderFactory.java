package unnamed;

/** Picks the transcoder of an image format, with resizing on or off. */
public interface TranscoderFactory {
    Transcoder createImageTranscoder(ImageFormatType format, boolean resizingEnabled);
}
