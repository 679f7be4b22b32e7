// What an audio sink is configured for: the input format, its media, the channel map and the buffer size (0 for the default).
package unnamed;

import androidx.media3.common.Format;

public class SinkConfigRequest {
    public final Format format;
    public final MediaTag mediaTag;
    public final int[] outputChannels;
    public final int bufferSize;

    public SinkConfigRequest(Format format, MediaTag mediaTag, int[] outputChannels, int bufferSize) {
        this.format = format;
        this.mediaTag = mediaTag;
        this.outputChannels = outputChannels;
        this.bufferSize = bufferSize;
    }
}
