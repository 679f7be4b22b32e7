// An audio sink's configuration: input and output formats and frame sizes (-1 when not PCM), output, processing, buffer and media id.
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.audio.AudioProcessingPipeline;

public class SinkConfiguration {
    public final Format inputFormat;
    public final Format outputFormat;
    public final int inputFrameSize;
    public final int outputFrameSize;
    public final OutputConfig outputConfig;
    /**
     * Held by reference, so this configuration shares the pipeline object with whoever built it.
     */
    public final AudioProcessingPipeline pipeline;
    public final int bufferSize;
    public final Object mediaId;

    /**
     * Stores each argument by reference, as passed: nothing is checked, copied or derived here, so
     * the frame sizes and buffer size are exactly what the caller worked out for the two formats.
     */
    public SinkConfiguration(Format inputFormat, Format outputFormat, int inputFrameSize, int outputFrameSize,
            OutputConfig outputConfig, AudioProcessingPipeline pipeline, int bufferSize, Object mediaId) {
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
        this.inputFrameSize = inputFrameSize;
        this.outputFrameSize = outputFrameSize;
        this.outputConfig = outputConfig;
        this.pipeline = pipeline;
        this.bufferSize = bufferSize;
        this.mediaId = mediaId;
    }
}
