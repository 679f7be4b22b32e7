/*
 * Exception for a failed audio track initialization. Its message combines the cause code, stream
 * type, sample rate, channel count and format. It keeps the underlying failure as its cause and
 * records whether the failure is recoverable.
 */
package unnamed;

import androidx.media3.common.Format;

public final class AudioTrackInitException extends Exception {
    public final boolean recoverable;

    private static String formatMessage(int cause, int streamType, int sampleRate, int channelCount, Format config, boolean detail) {
        StringBuilder builder = MessageFormatter.begin(cause, streamType, "AudioTrack init failed ", " Config(", ", ");
        MessageFormatter.appendInts(builder, sampleRate, ", ", channelCount, ") ");
        // A true flag appends " (recoverable)" after the format's text, and the constructor stores
        // the same flag in the field.
        return builder.append(config).append(detail ? " (recoverable)" : "").toString();
    }

    public AudioTrackInitException(int cause, int streamType, int sampleRate, int channelCount, Format config, boolean detail, Exception failure) {
        super(formatMessage(cause, streamType, sampleRate, channelCount, config, detail), failure);
        this.recoverable = detail;
    }
}
