// The audio output's capabilities as a sink sees them: resolves how a format will play, keeps the capability listeners.
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;

public class CapabilitiesTracker {
    public ThreadListeners listeners;

    /** Fails when called on another thread than the one the listeners are bound to. */
    public void verifyThread() {
        if (listeners != null && listeners.thread != Thread.currentThread()) {
            throw new IllegalStateException("Audio capabilities accessed on the wrong thread");
        }
    }

    /** Linear PCM plays as itself on the channel config of its channel count; other encodings are not passed through. */
    public OutputConfig resolveOutput(OutputRequest request) throws OutputConfigException {
        Format format = request.format;
        if (!MimeTypes.AUDIO_RAW.equals(format.sampleMimeType)) {
            throw new OutputConfigException("Unable to configure passthrough for: " + format);
        }
        int channelConfig = format.channelCount == Format.NO_VALUE ? 0 : Util.getAudioTrackChannelConfig(format.channelCount);
        int encoding = format.pcmEncoding == Format.NO_VALUE ? C.ENCODING_INVALID : format.pcmEncoding;
        return new OutputConfig(encoding, channelConfig, false);
    }
}
