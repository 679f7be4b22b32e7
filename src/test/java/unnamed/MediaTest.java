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
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** media3 types (Util, Format) need Android at class load, so the class runs under Robolectric. */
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

    @Test
    public void bitBufferReadsMostOrLeastSignificantBitsFirst() {
        byte[] data = {(byte) 0b1011_0011, (byte) 0xF0};
        BitBuffer msb = new BitBuffer(data, 2);
        assertEquals(0b101, msb.readBits(3));
        assertEquals(0b1001111, msb.readBits(7));
        assertEquals(6, msb.bitsRemaining());
        BitBuffer lsb = new BitBuffer(data);
        assertEquals(0b011, lsb.readBits(3));
        assertEquals(0b10110, lsb.readBits(7));
    }

    @Test
    public void orderingAndChecksOfMediaValues() {
        PrioritizedTask endOfStream = new PrioritizedTask(0);
        endOfStream.addFlag(4);
        PrioritizedTask early = new PrioritizedTask(0);
        early.timeUs = 10;
        PrioritizedTask sameTimeLater = new PrioritizedTask(0);
        sameTimeLater.timeUs = 10;
        sameTimeLater.sequenceNumber = 1;
        assertTrue(endOfStream.compareTo(early) > 0);
        assertTrue(early.compareTo(sameTimeLater) < 0);

        ArrayList<SlowMotionSegment> touching = new ArrayList<>(List.of(new SlowMotionSegment(0, 10), new SlowMotionSegment(10, 20)));
        assertEquals(new SlowMotion(touching), new SlowMotion(new ArrayList<>(List.of(new SlowMotionSegment(0, 10), new SlowMotionSegment(10, 20)))));
        ArrayList<SlowMotionSegment> overlapping = new ArrayList<>(List.of(new SlowMotionSegment(0, 10), new SlowMotionSegment(5, 20)));
        assertThrows(IllegalArgumentException.class, () -> new SlowMotion(overlapping));

        assertEquals("AtomSizeTooSmall{type=moov, size=4, minHeaderSize=8}",
                new AtomSizeTooSmallException(0x6d6f6f76, 8, 4).toString());
        assertEquals("AudioTrack init failed 3 Config(44100, 12, 4096) null (recoverable)",
                new AudioTrackInitException(3, 44100, 12, 4096, null, true, null).getMessage());
    }

    @Test
    public void flacSeekTablePointsAndMergedMapsTakeTheSmallestPosition() {
        // 44100 Hz, one table point per second; offsets count from the first frame at byte 100.
        FlacStreamMetadata flac = new FlacStreamMetadata(4096, 4096, 0, 0, 44100, 2, 16, 3 * 44100L, new ArrayList<>(), new ArrayList<>())
                .copyWithSeekTable(new FlacStreamMetadata.SeekTable(new long[] {0, 44100, 88200}, new long[] {0, 1000, 2000}));
        SeekMapImpl table = new SeekMapImpl(1, 100, flac);
        SeekMap.SeekPoints between = table.getSeekPoints(1_500_000);
        assertEquals(new SeekPoint(1_000_000, 1100), between.first);
        assertEquals(new SeekPoint(2_000_000, 2100), between.second);
        // An exact hit and a time past the last point each give one point.
        assertEquals(between.first, table.getSeekPoints(1_000_000).second);
        assertEquals(new SeekPoint(2_000_000, 2100), table.getSeekPoints(9_000_000).second);
        assertEquals(3_000_000, table.getDurationUs());

        SeekMapImpl merged = new SeekMapImpl(0, 5, new MergedSeekMap(new SeekMap[] {table, new SeekMapImpl(5, 40)}));
        assertEquals(new SeekPoint(0, 40), merged.getSeekPoints(1_500_000).first);
        assertTrue(merged.isSeekable() && !new SeekMapImpl(5).isSeekable());
    }

    @Test
    public void receiverRegistrarRegistersOnZeroAndUnregistersOtherwise() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        int[] noisy = {0};
        NoisyReceiverHolder holder = new NoisyReceiverHolder(context, new NoisyAudioReceiver(() -> noisy[0]++));
        android.content.Intent intent = new android.content.Intent("android.media.AUDIO_BECOMING_NOISY");
        new ReceiverRegistrar(holder, 0).run();
        context.sendBroadcast(intent);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        new ReceiverRegistrar(holder, 1).run();
        context.sendBroadcast(intent);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, noisy[0]);
    }

    @Test
    public void playerMessageGoesOnceToTheLiveInternalPlayerAndChecksItsPosition() {
        android.os.Looper looper = android.os.Looper.getMainLooper();
        List<Object> got = new ArrayList<>();
        PlayerInternal internal = new PlayerInternal(looper, androidx.media3.common.util.Clock.DEFAULT
                .createHandler(looper, msg -> got.add(msg.what + ":" + (msg.obj instanceof PlayerMessage))));
        PlayerMessage message = new PlayerMessage(internal, (type, payload) -> { }, androidx.media3.common.Timeline.EMPTY, 0, looper);
        message.setPosition(7, 1000); // any index on an empty timeline
        message.send();
        assertThrows(IllegalStateException.class, message::send);
        assertThrows(IllegalStateException.class, () -> message.setPosition(0, 0));
        internal.released = true;
        new PlayerMessage(internal, (type, payload) -> { }, androidx.media3.common.Timeline.EMPTY, 0, looper).send();
        org.robolectric.Shadows.shadowOf(looper).idle();
        assertEquals(List.of("14:true"), got);
        // Without a position the message must be deleted after delivery.
        PlayerMessage kept = new PlayerMessage(internal, (type, payload) -> { }, androidx.media3.common.Timeline.EMPTY, 0, looper);
        kept.deleteAfterDelivery = false;
        assertThrows(IllegalArgumentException.class, kept::send);
    }

    /** An extractor input over bytes, for the Ogg reader. */
    private static final class BytesInput implements SeekableReader {
        final byte[] data;
        int position;
        int peek;

        BytesInput(byte[] data) {
            this.data = data;
        }

        public int read(byte[] target, int offset, int length) { throw new UnsupportedOperationException(); }
        public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) { throw new UnsupportedOperationException(); }
        public void readFully(byte[] target, int offset, int length) {
            System.arraycopy(data, position, target, offset, length);
            peek = position += length;
        }
        public int skip(int length) {
            if (position >= data.length) return -1;
            peek = position += 1;
            return 1;
        }
        public boolean skipFully(int length, boolean allowEndOfInput) { throw new UnsupportedOperationException(); }
        public void skipFully(int length) { peek = position += length; }
        public int peek(byte[] target, int offset, int length) { throw new UnsupportedOperationException(); }
        public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
            if (peek + length > data.length) return false;
            System.arraycopy(data, peek, target, offset, length);
            peek += length;
            return true;
        }
        public void peekFully(byte[] target, int offset, int length) { throw new UnsupportedOperationException(); }
        public void advancePeekPosition(int length) { throw new UnsupportedOperationException(); }
        public void resetPeekPosition() { peek = position; }
        public long getPeekPosition() { return peek; }
        public long getPosition() { return position; }
        public long getLength() { return data.length; }
    }

    private static byte[] oggPage(int flags, byte[] laces, byte[] body) {
        return ByteBuffer.allocate(27 + laces.length + body.length).put("OggS".getBytes(StandardCharsets.ISO_8859_1))
                .put((byte) 0).put((byte) flags).put(new byte[20]).put((byte) laces.length).put(laces).put(body).array();
    }

    @Test
    public void oggPacketsJoinLacingValuesAcrossPages() throws Exception {
        byte[] x = new byte[255];
        Arrays.fill(x, (byte) 'x');
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write("junk".getBytes(StandardCharsets.ISO_8859_1)); // skipped up to the capture pattern
        file.write(oggPage(0, new byte[] {3, (byte) 255}, ByteBuffer.allocate(258).put("abc".getBytes(StandardCharsets.ISO_8859_1)).put(x).array()));
        file.write(oggPage(1, new byte[] {2}, "yz".getBytes(StandardCharsets.ISO_8859_1)));
        BytesInput input = new BytesInput(file.toByteArray());
        SampleReader reader = new SampleReader(1);
        androidx.media3.common.util.ParsableByteArray packet = (androidx.media3.common.util.ParsableByteArray) reader.payload;
        assertTrue(reader.readPacket(input));
        assertEquals("abc", new String(packet.getData(), 0, packet.limit(), StandardCharsets.ISO_8859_1));
        assertTrue(reader.readPacket(input));
        assertEquals(257, packet.limit());
        assertEquals("xyz", new String(packet.getData(), 254, 3, StandardCharsets.ISO_8859_1));
        assertTrue(!reader.readPacket(input));
        // [255, 255, 10] is one packet of 520 bytes over three segments.
        PageHeader header = (PageHeader) reader.source;
        header.segmentCount = 3;
        header.segmentTable[0] = header.segmentTable[1] = 255;
        header.segmentTable[2] = 10;
        assertEquals(520, reader.readLacingValue(0));
        assertEquals(3, reader.lacingValueCount);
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
