// Hears the audio output's capabilities change for a sink: the sink then reconfigures on its next buffer.
package unnamed;

public class SinkCapabilitiesListener {
    public final AudioTrackSink sink;

    public SinkCapabilitiesListener(AudioTrackSink sink) {
        this.sink = sink;
    }

    public void onCapabilitiesChanged() {
        sink.formatChangePending = true;
    }
}
