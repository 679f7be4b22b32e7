package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MP4 chapters: the library job (readTags' chapters, ListenerSet.loadAudioAndMetadata). The compressor:
 * playback (PlaybackService's audio sink runs it). media3 types (Util, Format) need Android at class
 * load, so the class runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private static byte[] box(String type, byte[]... children) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (byte[] child : children) {
            payload.writeBytes(child);
        }
        return ByteBuffer.allocate(8 + payload.size()).putInt(8 + payload.size())
                .put(type.getBytes(StandardCharsets.ISO_8859_1)).put(payload.toByteArray()).array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static List<String> chapters(byte[] file) {
        Function2<Long, Integer, byte[]> readAt = (offset, size) ->
                Arrays.copyOfRange(file, (int) (long) offset, (int) (long) offset + size);
        List<String> out = new ArrayList<>();
        for (Object o : new Mp4ChapterReader(readAt, file.length).readChapters()) {
            out.add(((Chapter) o).title + "@" + ((Chapter) o).startMs);
        }
        return out;
    }

    @Test
    public void mp4ChaptersComeFromChplOrFromTheChapterTrack() {
        // chpl: version 0, two entries in 100 ns units.
        ByteBuffer chpl = ByteBuffer.allocate(5 + 12 + 12).putInt(0).put((byte) 2)
                .putLong(0).put((byte) 3).put("One".getBytes(StandardCharsets.UTF_8))
                .putLong(600_000_000L).put((byte) 3).put("Two".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("One@0", "Two@60000"), chapters(box("moov", box("udta", box("chpl", chpl.array())))));

        // No chpl: titles are the samples of the track that a chap reference names. The samples
        // (16-bit length, text) sit at offsets 8 and 15 of an mdat box; one chunk holds both.
        byte[] mdat = box("mdat", new byte[] {0, 5, 'I', 'n', 't', 'r', 'o', 0, 3, 'E', 'n', 'd'});
        byte[] stbl = box("stbl",
                box("stts", ints(0, 1, 2, 90000)),
                box("stsz", ints(0, 0, 2, 7, 5)),
                box("stco", ints(0, 1, 8)),
                box("stsc", ints(0, 1, 1, 2, 1)));
        byte[] textTrack = box("trak", box("tkhd", ints(0, 0, 0, 2)),
                box("mdia", box("mdhd", ints(0, 0, 0, 600)), box("minf", stbl)));
        byte[] audioTrack = box("trak", box("tkhd", ints(0, 0, 0, 1)), box("tref", box("chap", ints(2))));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.writeBytes(mdat);
        file.writeBytes(box("moov", audioTrack, textTrack));
        assertEquals(List.of("Intro@0", "End@150000"), chapters(file.toByteArray()));

        // A box table with more entries than bytes fails the requirement.
        byte[] badStts = box("moov", box("trak", box("tkhd", ints(0, 0, 0, 2)), box("tref", box("chap", ints(2))),
                box("mdia", box("mdhd", ints(0, 0, 0, 600)), box("minf", box("stbl", box("stts", ints(0, 99)))))));
        assertThrows(IllegalArgumentException.class, () -> chapters(badStts));
        assertEquals(List.of(), chapters(box("free")));
    }

    /** Runs 16-bit stereo samples at 44.1 kHz through a processor configured with the params. */
    private static short[] compress(RenderParams params, short... samples) throws Exception {
        CompressorAudioProcessor processor = new CompressorAudioProcessor(params, null, null);
        processor.configure(new AudioProcessor.AudioFormat(44100, 2, C.ENCODING_PCM_16BIT));
        processor.flush();
        ByteBuffer in = ByteBuffer.allocateDirect(2 * samples.length).order(ByteOrder.nativeOrder());
        in.asShortBuffer().put(samples);
        processor.queueInput(in);
        ShortBuffer out = processor.getOutput().asShortBuffer();
        short[] result = new short[out.remaining()];
        out.get(result);
        return result;
    }

    @Test
    public void compressorPassesThroughBoostsAndDownmixes() throws Exception {
        short[] quiet = {1000, -2000, 1000, -2000};
        // All stages off: the samples come out as they went in.
        assertArrayEquals(quiet, compress(new RenderParams(), quiet));
        RenderParams boost = new RenderParams();
        boost.boostEnabled = true;
        // A boost doubles quiet samples; the limiter keeps loud ones just below full scale.
        assertArrayEquals(new short[] {2000, -4000, 2000, -4000}, compress(boost, quiet));
        short[] loud = compress(boost, (short) 30000, (short) 30000);
        assertTrue(loud[0] > 32000 && loud[0] <= 32407 && loud[1] == loud[0]);
        RenderParams mono = new RenderParams();
        mono.downmixEnabled = true;
        // Mono: both channels become their mean.
        assertArrayEquals(new short[] {-500, -500, -500, -500}, compress(mono, quiet));
    }
}
