// How the audio output will play a track: its encoding and channel config (0 when there is none), offloaded or not.
package unnamed;

public class OutputConfig {
    public final int encoding;
    public final int channelConfig;
    public final boolean isOffload;

    public OutputConfig(int encoding, int channelConfig, boolean isOffload) {
        this.encoding = encoding;
        this.channelConfig = channelConfig;
        this.isOffload = isOffload;
    }
}
