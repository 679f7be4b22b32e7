package unnamed;

/**
 * Fresco's consumer: where a producer delivers its result (an encoded image, or a decoded bitmap;
 * with status flags, 1 the last one), its failure, or its cancellation.
 */
public interface ResultConsumer {
    void deliverResult(int status, Object image);

    void deliverFailure(Throwable error);

    void deliverCancellation();
}
