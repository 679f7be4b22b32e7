/*
 * Audio stage contract: configures playback parameters, exposes buffer handlers, and answers
 * duration, processing and offset calls.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;

public interface AudioSink {
    PlaybackParameters configure(PlaybackParameters parameters);

    NativeBufferHandler[] getProcessors();

    long getDuration();

    boolean process(boolean z);

    long toSampleOffset(long j);
}
