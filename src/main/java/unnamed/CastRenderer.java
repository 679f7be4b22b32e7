/*
 * Decodes the first audio track of a local or remote source with MediaExtractor and MediaCodec,
 * and streams the result as PCM into an OutputStream. configureDataSource must run first: it
 * points the extractor at a file or content URI, or at a RangedDataSource whose total length comes
 * from a remote size lookup or from HTTP headers. renderTo then feeds the decoder, drops audio
 * before the start position, and hands each output buffer to a LiveLevelProcessor, which writes
 * chunks into a PcmSink behind a 16 KB buffer. Both are created on the first output buffer.
 * renderParams is copied into the processor's own params before each buffer, so changes made while
 * rendering reach it at the next buffer.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/**
 * Decodes the first audio track of a source to PCM and passes it through a
 * {@link LiveLevelProcessor} into a {@link PcmSink}.
 */
public final class CastRenderer {
    public final Context context;
    public final CastRequest source;
    /**
     * Start position in milliseconds; renderTo turns it into microseconds for both the seek and
     * the trimming of early audio.
     */
    public final long startMs;
    public final float speed;
    public final boolean skipSilence;
    /**
     * Read again before every decoded output buffer, not only at start.
     */
    public final RenderParams renderParams;
    /** Two 64-entry history arrays handed to the {@link LiveLevelProcessor}. */
    public final LongRingBuffer timeWindow;

    public CastRenderer(
        final Context context,
        final CastRequest source,
        final long startMs,
        final float speed,
        final boolean skipSilence,
        final RenderParams renderParams
    ) {
        this.context = context;
        this.source = source;
        this.startMs = startMs;
        this.speed = speed;
        this.skipSilence = skipSilence;
        this.renderParams = renderParams;
        // The same window is handed to every LiveLevelProcessor this renderer creates, so its
        // contents carry over if renderTo runs more than once.
        final LongRingBuffer window = new LongRingBuffer(15, (byte) 0);
        window.keys = new long[64];
        window.values = new long[64];
        this.timeWindow = window;
    }

    /**
     * Local file and content URIs go straight to the extractor. Remote ones are
     * read through a {@link RangedDataSource}; for plain HTTP the total length
     * comes from Content-Range or, on a 200 reply, from Content-Length.
     */
    public void configureDataSource(final MediaExtractor extractor) throws IOException {
        // Schemes are tested in order: file and content URIs, then remote URLs recognised by
        // RemoteFileLoader, then a plain HTTP connection as the fallback.
        final String uri = source.uri;
        final Map<String, String> headers = source.headers;
        if (uri.startsWith("file://") || uri.startsWith("content://")) {
            extractor.setDataSource(context, Uri.parse(uri), null);
            return;
        }
        if (RemoteFileLoader.isRemoteUrl(uri)) {
            // The first element is taken as the total length in bytes, and the second is passed on
            // unchanged as the read function of the RangedDataSource.
            final Pair info = RemoteFileLoader.getFileSize(uri, headers);
            extractor.setDataSource(new RangedDataSource(
                ((Number) info.getFirst()).longValue(),
                (Function2) info.getSecond()
            ));
            return;
        }
        // The connection is opened only to read headers, and it is disconnected in the finally
        // block whether or not a length is found.
        final HttpURLConnection connection = MediaProtocolUtils.openConnection(uri, headers, new ConnectionFactory(11));
        final long size;
        try {
            final String contentRange = connection.getHeaderField("Content-Range");
            Long total = null;
            if (contentRange != null) {
                // The total length follows the last '/', e.g. "bytes 0-99/1234"
                final int slash = contentRange.lastIndexOf('/');
                try {
                    total = Long.parseLong(slash < 0 ? contentRange : contentRange.substring(slash + 1));
                } catch (final NumberFormatException e) {
                    total = null;
                }
            }
            if (total != null) {
                size = total;
            } else {
                final long contentLength = connection.getHeaderFieldLong("Content-Length", -1L);
                // Without a usable Content-Range, any reply other than 200 fails; for example, a
                // 206 with no Content-Range throws here.
                if (connection.getResponseCode() != 200) throw new IOException("No length for the file");
                size = contentLength;
            }
        } finally {
            connection.disconnect();
        }
        extractor.setDataSource(new RangedDataSource(size, new HttpRangeReader(uri, 1, headers)));
    }

    /**
     * Blocking: decodes the source and pumps PCM through the {@link PcmSink} into
     * {@code output} until end of stream. An exception ends the render and is only logged.
     */
    public void renderTo(OutputStream output) {
        // The holder lets the lambdas and the finally block reach a sink that is only created
        // inside the loop.
        final MediaExtractor extractor = new MediaExtractor();
        final MutableHolder pcm = new MutableHolder();
        final long decodeStartNs = System.nanoTime();
        MediaCodec decoder = null;
        try {
            configureDataSource(extractor);
            int audioTrack = -1;
            // Takes the first track whose MIME starts with "audio/"; for tracks video, audio,
            // audio it picks index 1.
            for (int i = 0, count = extractor.getTrackCount(); i < count; i++) {
                final String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrack = i;
                    break;
                }
            }
            if (audioTrack < 0) throw new IOException("No audio in the file");
            extractor.selectTrack(audioTrack);
            MediaFormat inputFormat = extractor.getTrackFormat(audioTrack);
            final long startUs = startMs * 1_000L;
            // Seeking to the previous sync sample can land before the target, so decoding may
            // start early; the trimming step below removes that audio.
            if (startUs > 0) extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, null, null, 0);
            decoder.start();
            // The processor gets its own params object, and the loop refreshes it from
            // renderParams.
            final RenderParams liveParams = new RenderParams();
            liveParams.volume = renderParams.volume;
            liveParams.boostEnabled = renderParams.boostEnabled;
            liveParams.balance = renderParams.balance;
            liveParams.downmixEnabled = renderParams.downmixEnabled;
            final BufferedOutputStream buffered = new BufferedOutputStream(output, 16 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean sawEos = false;
            boolean sawInputEos = false;
            LiveLevelProcessor live = null;
            // Input and output are interleaved, each waiting at most 10 ms, and the loop ends only
            // when an output buffer carries the end-of-stream flag.
            while (!sawEos) {
                if (!sawInputEos) {
                    int inIndex = decoder.dequeueInputBuffer(10_000L);
                    if (inIndex >= 0) {
                        ByteBuffer inBuf = decoder.getInputBuffer(inIndex);
                        final int size = extractor.readSampleData(inBuf, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged end-of-stream is queued and input feeding stops.
                        if (size < 0)
                        {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawInputEos = true;
                        }
                        else
                        {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, 10_000L);
                // Negative indices, such as a timeout or a format change, just go round the loop
                // again.
                if (outIndex < 0) continue;
                ByteBuffer outBuf = decoder.getOutputBuffer(outIndex);
                // The processor and sink are built on the first real output buffer, because only
                // then does the decoder report its output format.
                if (live == null) {
                    final MediaFormat format = decoder.getOutputFormat();
                    // A missing encoding key counts as 16-bit; any other encoding throws, which
                    // the catch below logs and ends the render.
                    final int enc =
                        format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
                    if (enc != AudioFormat.ENCODING_PCM_16BIT)
                        throw new IOException("Decoder gives PCM encoding " + enc);
                    final int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    final int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    live = new LiveLevelProcessor(sampleRate, channelCount, startMs, speed, skipSilence, liveParams, timeWindow);
                    // The sink is given the processor's targetSampleRate, not the decoder's rate.
                    pcm.value = new PcmSink(live.targetSampleRate, channelCount, buffered);
                    Log.i("ValtarioCast", "cast-render " + sampleRate / 1000 + " kHz, " + channelCount + " ch, speed " + speed + ", skip silence " + skipSilence);
                }
                final PcmSink sink = (PcmSink) pcm.value;
                // Restricts the buffer to the bytes the decoder filled for this frame.
                outBuf.position(info.offset);
                outBuf.limit(info.offset + info.size);
                outBuf.order(ByteOrder.nativeOrder());
                final int bytesPerFrame = decoder.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2; // 16-bit
                // Drop the decoded audio that lies before the seek target
                if (info.presentationTimeUs < startUs && info.size > 0) {
                    final int rate = decoder.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    // Integer division before multiplying keeps the skip frame-aligned. For
                    // example, target 2,500,000 µs, PTS 2,400,000 µs, 44100 Hz stereo gives 4410
                    // frames × 4 bytes = 17640 bytes. The clamp empties a buffer that lies wholly
                    // before the target.
                    final long skipBytes = (startUs - info.presentationTimeUs) * rate / 1_000_000L * bytesPerFrame;
                    outBuf.position((int) Math.min(
                        info.offset + skipBytes,
                        (long) info.offset + info.size
                    ));
                }
                liveParams.volume = renderParams.volume;
                liveParams.boostEnabled = renderParams.boostEnabled;
                liveParams.balance = renderParams.balance;
                liveParams.downmixEnabled = renderParams.downmixEnabled;
                if (outBuf.hasRemaining()) {
                    // The processor calls back with each chunk it produces, and every chunk goes
                    // to the sink.
                    live.process(outBuf, chunk -> sink.write(chunk));
                }
                // The codec owns the buffer again after release, so all processing must finish
                // before this call.
                decoder.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) sawEos = true;
            }
            // Pushes out whatever the processor still holds; skipped when no output buffer ever
            // arrived.
            if (live != null) {
                live.flush(chunk -> ((PcmSink) pcm.value).write(chunk));
            }
            final PcmSink sink = (PcmSink) pcm.value;
            // The sink finishes before the 16 KB buffer is flushed so its last bytes reach output;
            // output itself is left open.
            if (sink != null) sink.finish();
            buffered.flush();
            Log.i("ValtarioCast", "cast-render ended after " + (System.nanoTime() - decodeStartNs) / 1_000_000L + " ms");
        } catch (Exception error) {
            Log.i("ValtarioCast", "cast-render stopped after " + (System.nanoTime() - decodeStartNs) / 1_000_000L + " ms: " + error.getClass().getSimpleName());
        } finally {
            // Each cleanup step has its own catch, so one failure, including a
            // NullPointerException when the decoder was never created, does not skip the rest.
            try {
                decoder.stop();
            } catch (Throwable error) {
            }
            try {
                decoder.release();
            } catch (Throwable error) {
            }
            // The sink's encoder is stopped and released here even after a normal finish.
            try {
                final PcmSink sink = (PcmSink) pcm.value;
                if (sink != null) {
                    try {
                        sink.encoder.stop();
                    } catch (Throwable error) {
                    }
                    try {
                        sink.encoder.release();
                    } catch (Throwable error) {
                    }
                }
            } catch (Throwable error) {
            }
            try {
                extractor.release();
            } catch (Throwable error) {
            }
        }
    }
}
