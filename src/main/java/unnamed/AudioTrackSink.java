// An audio sink on an AudioTrack: its PCM processors, processing pipeline, configuration and output state.
package unnamed;

import android.content.Context;
import android.media.AudioTrack;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.audio.AudioProcessingPipeline;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.AudioProcessorChain;
import androidx.media3.common.audio.ToInt16PcmAudioProcessor;

import com.google.common.collect.ImmutableList;

/**
 * Holds the state that links an AudioTrack to the PCM processing in front of it; a non-null
 * audioTrack is what isInitialized reports. Flushing a live track releases it instead of reusing
 * it, and that is when a waiting pendingConfiguration replaces configuration. The pipeline in use
 * is then taken again from the current configuration and flushed, and the end-of-stream and
 * discontinuity flags are cleared.
 */
public class AudioTrackSink {
    public final Context context;
    public final CapabilitiesTracker capabilitiesTracker = new CapabilitiesTracker();
    public SinkCapabilitiesListener capabilitiesListener;
    public final ChannelMapper channelMapper = new ChannelMapper();
    public final TrimmingProcessor trimmingProcessor = new TrimmingProcessor();
    /** Run first on PCM input: to 16-bit, the channel map, the trimming. */
    public final ImmutableList<AudioProcessor> pcmProcessors;
    public final AudioProcessor lastPcmProcessor;
    public final AudioProcessor outputProcessor;
    public final AudioProcessorChain processorChain;
    public AudioProcessingPipeline processingPipeline;
    public SinkConfiguration configuration;
    /**
     * Promoted to configuration only by a flush that finds a live track; with no track, flush
     * leaves it waiting.
     */
    public SinkConfiguration pendingConfiguration;
    public AudioTrack audioTrack;
    public int sessionId = C.AUDIO_SESSION_ID_UNSET;
    public boolean endOfStreamHandled;
    public boolean formatChangePending;
    public boolean discontinuityPending;

    public AudioTrackSink(Context context, AudioProcessorChain processorChain, AudioProcessor lastPcmProcessor, AudioProcessor outputProcessor) {
        this.context = context;
        this.processorChain = processorChain;
        this.lastPcmProcessor = lastPcmProcessor;
        this.outputProcessor = outputProcessor;
        pcmProcessors = ImmutableList.of(new ToInt16PcmAudioProcessor(), channelMapper, trimmingProcessor);
    }

    public boolean isInitialized() {
        return audioTrack != null;
    }

    public OutputRequest createOutputRequest(Format format) {
        return new OutputRequest(format);
    }

    /** Drops what was queued: the track is released (a pending configuration takes over) and the pipeline flushed. */
    public void flush() {
        if (isInitialized()) {
            // AudioTrack.flush only discards queued data on a paused or stopped track, so a
            // playing track is paused first.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.pause();
            }
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
            // A new track is not built here, so the promoted configuration applies to whatever
            // track is created next.
            if (pendingConfiguration != null) {
                configuration = pendingConfiguration;
                pendingConfiguration = null;
            }
        }
        // Null before any configuration exists, in which case processingPipeline keeps its old
        // value and is not flushed.
        if (configuration != null) {
            processingPipeline = configuration.pipeline;
            processingPipeline.flush();
        }
        // Cleared even when there was no track, so the next input starts with no pending end of
        // stream or discontinuity.
        endOfStreamHandled = false;
        discontinuityPending = false;
    }
}
