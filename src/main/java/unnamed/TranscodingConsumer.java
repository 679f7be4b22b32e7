package unnamed;

/** The resize-and-rotate producer's consumer of one request: what transcodes its images and where they go. */
public final class TranscodingConsumer {
    public final ResultConsumer consumer;
    public final TranscoderFactory transcoderFactory;
    public final boolean resizingEnabled;
    public final RequestContext producerContext;
    public final ResizeAndRotateProducer producer;

    public TranscodingConsumer(ResizeAndRotateProducer producer, ResultConsumer consumer, RequestContext producerContext, boolean resizingEnabled, TranscoderFactory transcoderFactory) {
        this.producer = producer;
        this.consumer = consumer;
        this.producerContext = producerContext;
        this.resizingEnabled = resizingEnabled;
        this.transcoderFactory = transcoderFactory;
    }

    /** What the listener hears of a transcode: the format, the original and requested sizes, the result and the transcoder. */
    public ExtrasMap buildExtras(EncodedImage image, ResizeSettings resize, TranscodeResult result, String transcoderId) {
        ExtrasMap extras = new ExtrasMap();
        extras.put("Image format", String.valueOf(image.format));
        extras.put("Original size", image.width + "x" + image.height);
        extras.put("Requested size", resize != null ? resize.width + "x" + resize.height : "Unspecified");
        extras.put("Transcoding result", String.valueOf(result));
        extras.put("Transcoder id", transcoderId);
        return extras;
    }
}
