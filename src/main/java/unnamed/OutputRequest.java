// What a sink asks of the audio output: a track of this format.
package unnamed;

import androidx.media3.common.Format;

public class OutputRequest {
    public final Format format;

    public OutputRequest(Format format) {
        this.format = format;
    }
}
