package unnamed;

/** Fresco's resize-and-rotate producer: what its consumers transcode into. */
public final class ResizeAndRotateProducer {
    public final BufferFactory bufferFactory;

    public ResizeAndRotateProducer(BufferFactory bufferFactory) {
        this.bufferFactory = bufferFactory;
    }
}
