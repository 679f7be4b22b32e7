// Encodes 16-bit PCM to AAC-LC and writes it to a stream as ADTS frames (what the cast HTTP server streams as audio/aac).
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class PcmSink {
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    public final MediaCodec encoder;
    public final OutputStream output;
    public final int sampleRate;
    public final int channelCount;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * PCM frames (one sample per channel) queued so far; it sets each input buffer's presentation
     * time.
     */
    private long framesIn;

    public PcmSink(int sampleRate, int channelCount, OutputStream output) throws IOException {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.output = output;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 64 kbps per channel, e.g. 128000 for stereo.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channelCount);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
    }

    /** Queues the PCM (all of it, waiting for input buffers as needed) and writes what the encoder has ready. */
    public void write(ByteBuffer pcm) {
        try {
            while (pcm.hasRemaining()) {
                int index = encoder.dequeueInputBuffer(10_000L);
                if (index >= 0) {
                    ByteBuffer input = encoder.getInputBuffer(index);
                    // Copies only what fits in this input buffer; the duplicate's limit bounds the
                    // copy without touching pcm's own limit.
                    int size = Math.min(input.remaining(), pcm.remaining());
                    ByteBuffer part = pcm.duplicate();
                    part.limit(pcm.position() + size);
                    input.put(part);
                    pcm.position(pcm.position() + size);
                    // The timestamp is the chunk's first frame, e.g. 44100 frames at 44100 Hz give
                    // 1,000,000 us.
                    encoder.queueInputBuffer(index, 0, size, framesIn * 1_000_000L / sampleRate, 0);
                    // Frames are 2 bytes per channel (16-bit PCM): 4096 stereo bytes add 1024.
                    framesIn += size / (2L * channelCount);
                }
                // Draining after each try frees output buffers, so the encoder can hand out more
                // input buffers.
                drain(false);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Ends the stream: the encoder's last frames are written. */
    public void finish() throws IOException {
        int index;
        while ((index = encoder.dequeueInputBuffer(10_000L)) < 0) {
            drain(false);
        }
        // An empty buffer flagged end-of-stream makes the encoder emit its remaining frames.
        encoder.queueInputBuffer(index, 0, 0, framesIn * 1_000_000L / sampleRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true);
        output.flush();
    }

    private void drain(boolean untilEnd) throws IOException {
        while (true) {
            // When ending, it waits up to 10 ms per try; otherwise it takes only what is ready.
            int index = encoder.dequeueOutputBuffer(info, untilEnd ? 10_000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (untilEnd) {
                    continue;
                }
                return;
            }
            // Other negative codes, such as a format change, carry no data.
            if (index < 0) {
                continue;
            }
            // The codec-config buffer is not written, since each ADTS header already states
            // profile, rate and channels.
            boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (!config && info.size > 0) {
                ByteBuffer frame = encoder.getOutputBuffer(index);
                frame.position(info.offset);
                frame.limit(info.offset + info.size);
                byte[] bytes = new byte[7 + info.size];
                adtsHeader(bytes, bytes.length);
                frame.get(bytes, 7, info.size);
                output.write(bytes);
            }
            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            encoder.releaseOutputBuffer(index, false);
            if (end) {
                return;
            }
        }
    }

    // The 7-byte ADTS header of an AAC-LC frame of this length (header included).
    private void adtsHeader(byte[] out, int length) {
        // A rate missing from the table falls back to index 4 (44100 Hz).
        int rateIndex = 4;
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        out[0] = (byte) 0xFF;
        // Sync word 0xFFF, MPEG-4, no CRC, so the header stays 7 bytes.
        out[1] = (byte) 0xF1;
        // Profile field 1 is AAC-LC, then the rate index and the channel count's high bit.
        out[2] = (byte) ((1 << 6) | (rateIndex << 2) | (channelCount >> 2));
        // The 13-bit frame length spans bytes 3 to 5; for 400, these give 0, 50 and 0 in its bits.
        out[3] = (byte) (((channelCount & 3) << 6) | (length >> 11));
        out[4] = (byte) ((length >> 3) & 0xFF);
        // 0x1F here and 0xFC next set buffer fullness to 0x7FF (variable rate) and one raw block
        // per frame.
        out[5] = (byte) (((length & 7) << 5) | 0x1F);
        out[6] = (byte) 0xFC;
    }
}
