package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.media3.exoplayer.MediaExtractorCompat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Finds the silent stretches of one audio file for the SilenceWorker: the file is demuxed with
 * media3's extractors (decoded by the platform's codec unless it is PCM already) and its level
 * measured over windows of 10 ms.
 */
public final class SilenceDetector {
    private static final int WINDOW_MS = 10;
    /** Progress is offered to the checkpoint after each second of audio. */
    private static final long CHECKPOINT_MS = 1000;

    private final Context context;

    public SilenceDetector(Context context) {
        this.context = context;
    }

    /**
     * Reads the file from position (ms) to its end, adding to pending each stretch of at least
     * minMs under level: {startMs, endMs}. Null when stopped (the stop check) or when the checkpoint,
     * offered the position from which a rerun must read again, answers false.
     */
    public ChunkResult readChunk(String name, double level, long minMs, long position, List<long[]> pending,
            Function0<Boolean> stopped, Function1<Long, Boolean> checkpoint) throws IOException {
        MediaExtractorCompat extractor = new MediaExtractorCompat(context);
        MediaCodec codec = null;
        try {
            extractor.setDataSource(context, Uri.parse(name), null);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                }
            }
            if (format == null) throw new IOException("The file holds no audio.");
            if (position > 0) extractor.seekTo(position * 1000, MediaExtractorCompat.SEEK_TO_PREVIOUS_SYNC);
            Meter meter = new Meter(level, minMs, position, pending);
            meter.setFormat(format);
            ByteBuffer input = ByteBuffer.allocateDirect(1 << 16);
            if (MediaFormat.MIMETYPE_AUDIO_RAW.equals(format.getString(MediaFormat.KEY_MIME))) {
                if (format.containsKey(MediaFormat.KEY_PCM_ENCODING) && format.getInteger(MediaFormat.KEY_PCM_ENCODING) != AudioFormat.ENCODING_PCM_16BIT) {
                    throw new IOException("Only 16-bit PCM is read.");
                }
                while (true) {
                    if (extractor.getSampleSize() > input.capacity()) input = ByteBuffer.allocateDirect((int) extractor.getSampleSize());
                    int size = extractor.readSampleData(input, 0);
                    if (size < 0) break;
                    input.limit(size).position(0);
                    if (stopped.invoke() || !meter.feed(input, extractor.getSampleTime(), checkpoint)) return null;
                    input.clear();
                    extractor.advance();
                }
                return meter.finish();
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10_000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        inputDone = size < 0;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), inputDone ? 0 : extractor.getSampleTime(), inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10_000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    meter.setFormat(codec.getOutputFormat());
                } else if (out >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(out);
                    output.position(info.offset).limit(info.offset + info.size);
                    boolean go = !stopped.invoke() && meter.feed(output, info.presentationTimeUs, checkpoint);
                    codec.releaseOutputBuffer(out, false);
                    if (!go) return null;
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return meter.finish();
                }
            }
        } finally {
            if (codec != null) codec.release();
            extractor.release();
        }
    }

    /** The level over windows of 16-bit PCM, and the silent stretches that it makes. */
    private static final class Meter {
        final double level;
        final long minMs;
        final long from;
        final List<long[]> found;
        int rate;
        int channels;
        /** The frame at the end of what was fed, from the file's start. */
        long frame = -1;
        double sum;
        int counted;
        long silenceStart = -1;
        long lastCheckpoint;

        Meter(double level, long minMs, long from, List<long[]> found) {
            this.level = level;
            this.minMs = minMs;
            this.from = from;
            this.found = found;
            this.lastCheckpoint = from;
        }

        void setFormat(MediaFormat format) {
            rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }

        long ms(long frames) {
            return frames * 1000 / rate;
        }

        boolean feed(ByteBuffer pcm, long timeUs, Function1<Long, Boolean> checkpoint) {
            long start = timeUs * rate / 1_000_000;
            // Frames before the resumed position were measured by the run that saved it.
            if (frame < 0) frame = Math.max(start, from * rate / 1000);
            int window = rate * WINDOW_MS / 1000;
            ByteBuffer samples = pcm.slice().order(ByteOrder.LITTLE_ENDIAN);
            int frames = samples.remaining() / (2 * channels);
            for (int i = (int) Math.max(0, frame - start); i < frames; i++) {
                for (int c = 0; c < channels; c++) {
                    double sample = samples.getShort((i * channels + c) * 2) / 32768.0;
                    sum += sample * sample;
                }
                counted++;
                frame = start + i + 1;
                if (counted == window) {
                    endWindow();
                    if (ms(frame) - lastCheckpoint >= CHECKPOINT_MS) {
                        lastCheckpoint = ms(frame);
                        // A rerun reads again from the start of an open silence, so that it is whole.
                        if (!checkpoint.invoke(silenceStart >= 0 ? silenceStart : ms(frame))) return false;
                    }
                }
            }
            return true;
        }

        private void endWindow() {
            long windowStart = ms(frame - counted);
            if (Math.sqrt(sum / (counted * channels)) < level) {
                if (silenceStart < 0) silenceStart = windowStart;
            } else {
                closeSilence(windowStart);
            }
            sum = 0;
            counted = 0;
        }

        private void closeSilence(long end) {
            if (silenceStart >= 0 && end - silenceStart >= minMs) found.add(new long[] {silenceStart, end});
            silenceStart = -1;
        }

        /** The file's end: a last partial window is measured and an open silence ends with the file. */
        ChunkResult finish() {
            if (counted > 0) endWindow();
            long end = frame < 0 ? from : ms(frame);
            closeSilence(end);
            return new ChunkResult(found, end);
        }
    }
}
