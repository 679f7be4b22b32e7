package unnamed;

/** The work a DelayedDispatcher runs on the latest encoded image it was given, with its status flags. */
public interface TranscodeJob {
    void transcodeImage(EncodedImage encodedImage, int status);
}
