package unnamed;

/** Fresco's consumer: where a producer delivers its result (with status flags) or its failure. */
public interface ResultConsumer {
    void deliverResult(int status, EncodedImage image);

    void deliverFailure(Throwable error);
}
