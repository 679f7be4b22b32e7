/*
 * Combines several unrelated roles in one class, with kind, bits and inner read differently for
 * each role. As a growable bit set (kind 0), bits holds 64 flags and inner links to the next
 * 64-bit block, which is created when needed. With a Function2 byte source (kind 4), bits is the
 * total length, and the class walks MP4 boxes to read chapter titles and start times, first from a
 * chpl list and then from a chapter text track. With a SeekableReader (kind 6), it forwards calls
 * and subtracts the start offset from reported positions; with a SegmentList (kind 1), it sums
 * segment lengths lazily.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import kotlin.Triple;
import kotlin.collections.ArrayDeque;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class Mp4ChapterReader implements SeekableReader, ExtractorOutput {
    // Selects which of the shared roles this instance plays; each constructor sets its own value.
    public final int kind;
    /**
     * Its meaning depends on kind: a 64-bit block, a total length, a start offset, a cached size,
     * or a fixed starting value.
     */
    public long bits;
    /**
     * Holds the next bit block, the byte source, the wrapped reader or output, or a deque,
     * depending on kind. Each method casts it to the type its own role needs, so calling a method
     * meant for another kind throws ClassCastException.
     */
    public Object inner;

    /**
     * Kind 5 starts with an empty deque and bits equal to -(1L << 62). Every other kind passed to
     * this constructor starts with zero bits and no inner, which is what a fresh bit block needs.
     */
    public Mp4ChapterReader(int kind) {
        this.kind = kind;
	switch (kind) {
	    case 5:
		int token = ClockDefaults.token;
		inner = new ArrayDeque();
		bits = -4611686018427387904L;
		return;
	    default:
		bits = 0L;
		return;
	}
    }

    // Lazily sums the segment lengths; -1 marks a size not yet computed.
    public long getSize() {
	SegmentList source = (SegmentList) this.inner;
	long currentBits = this.bits;
	if (currentBits != -1)
	    return currentBits;
	// Resets the cache to 0 before summing, so the loop can add straight into it. For example,
	// lengths 3 and 5 leave 8 stored and returned, and later calls return 8 without reading the
	// source; an empty source stores 0.
	this.bits = 0L;
	int count = source.count();
	int index = 0;
	while (true) {
	    long sum = this.bits;
	    if (index >= count)
		return sum;
	    this.bits = sum + source.lengthAt(index);
	    index++;
	}
    }

    /**
     * Inserts value at index and moves every higher bit up one place across the whole chain. For
     * example, bits 0b101 with true inserted at 1 become 0b1011; indexes of 64 or more pass to
     * later blocks, which are created when needed.
     */
    public void shiftInsert(int index, boolean value) {
        if (index >= 64) {
	    ensureInner();
	    ((Mp4ChapterReader) inner).shiftInsert(index - 64, value);
        } else {
            long currentBits = this.bits;
            boolean carry;
            // Bit 63 is saved before the shift drops it, so it can be carried into bit 0 of the
            // next block.
            if ((0x8000000000000000L & currentBits) != 0L)
                carry = true;
            else
                carry = false;
            long mask = (1L << index) - 1L;
            // Bits below index stay in place and bits at index and above move up one, which leaves
            // the slot at index free for value.
            this.bits = (currentBits & ~mask) << 1 | currentBits & mask;
            if (value)
                setBit(index);
            else
                clearBit(index);
            // A new block is added only when a set bit overflows. A zero carry still goes into an
            // existing next block, so that block's bits shift as well.
            if (!carry && (Mp4ChapterReader) inner == null)
                return;
            ensureInner();
            ((Mp4ChapterReader) inner).shiftInsert(0, carry);
        }
    }

    /**
     * Removes the bit at index and returns it, moving every higher bit down one place across the
     * chain.
     */
    public boolean shiftOut(int index) {
        if (index >= 64) {
	    ensureInner();
	    return ((Mp4ChapterReader) this.inner).shiftOut(index - 64);
        } else {
            long bit = 1L << index;
            long currentBits = this.bits;
            boolean result = (currentBits & bit) != 0L;
            long cleared = currentBits & ~bit;
            this.bits = cleared;
            long lowMask = bit - 1L;
            // Rotating the upper part right by one moves it down into the freed slot. Bit 63
            // always ends up zero, because the bit rotated into it is either below index or the
            // one just cleared. For example, 0b1011 with index 1 removed gives 0b101.
            this.bits = cleared & lowMask | Long.rotateRight(~lowMask & cleared, 1);
            Mp4ChapterReader next = (Mp4ChapterReader) this.inner;
            // Bit 0 of the next block refills bit 63, and that block then shifts too, so the whole
            // chain loses exactly one bit.
            if (next != null) {
                if (next.getBit(0))
                    setBit(63);
                ((Mp4ChapterReader) this.inner).shiftOut(0);
            }
            return result;
        }
    }

    /**
     * Zeroes every block but keeps the chain allocated.
     */
    public void clearAll() {
        bits = 0L;
        Mp4ChapterReader next = (Mp4ChapterReader) this.inner;
        if (next != null)
            next.clearAll();
    }

    /**
     * Indexes of 64 and up go to later blocks, creating them as needed; for example, 130 sets bit
     * 2 of the third block.
     */
    public void setBit(int index) {
        if (index >= 64) {
	    ensureInner();
	    ((Mp4ChapterReader) inner).setBit(index - 64);
        } else {
            bits |= 1L << index;
        }
    }

    /**
     * The reader methods delegate to the wrapped SeekableReader unchanged, except the position and
     * length getters, which subtract bits.
     */
    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return ((SeekableReader) inner).peekFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) {
        return ((SeekableReader) inner).skipFully(length, allowEndOfInput);
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return ((SeekableReader) inner).readFully(target, offset, length, allowEndOfInput);
    }

    /**
     * Positions are reported relative to the start offset; for example, an underlying peek
     * position of 1000 with a start of 200 reports 800.
     */
    @Override
    public long getPeekPosition() {
        return ((SeekableReader) inner).getPeekPosition() - bits;
    }

    @Override
    public void advancePeekPosition(int length) {
        ((SeekableReader) inner).advancePeekPosition(length);
    }

    @Override
    public long getLength() {
        return ((SeekableReader) inner).getLength() - bits;
    }

    @Override
    public long getPosition() {
        return ((SeekableReader) inner).getPosition() - bits;
    }

    @Override
    public int skip(int length) {
        return ((SeekableReader) inner).skip(length);
    }

    @Override
    public int peek(byte[] target, int offset, int length) {
        return ((SeekableReader) inner).peek(target, offset, length);
    }

    @Override
    public void resetPeekPosition() {
        ((SeekableReader) inner).resetPeekPosition();
    }

    /**
     * ExtractorOutput calls are passed straight to inner; seekMap is the only one that wraps its
     * argument.
     */
    @Override
    public void endTracks() {
        ((ExtractorOutput) inner).endTracks();
    }

    @Override
    public void skipFully(int length) {
        ((SeekableReader) inner).skipFully(length);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) {
        ((SeekableReader) inner).peekFully(target, offset, length);
    }

    /**
     * Reads the bytes from box.start to box.end. parseBoxes records start as the end of the box
     * header, so the header is not included.
     */
    public ByteBuffer boxBuffer(Mp4Box box) {
        // A null box throws NullPointerException here.
        box.getClass();
        long start = box.start;
        return readBuffer((int) (box.end - start), start);
    }

    @Override
    public TrackOutput track(int index, int size) {
        return ((ExtractorOutput) inner).track(index, size);
    }

    /**
     * Lists the boxes laid end to end between start and end, recording each one from just after
     * its header to its end. For example, at offset 0 a header with size 24 and type moov gives a
     * box spanning 8 to 24, and the next header is read at 24.
     */
    public ArrayList parseBoxes(long start, long end) {
        ArrayList list = new ArrayList();
        while (true) {
            // Fewer than 8 bytes left cannot hold a header, so parsing stops.
            long headerEnd = 8 + start;
            if (headerEnd > end)
                return list;
            ByteBuffer buffer = readBuffer(8, start);
            // The size is read as an unsigned 32-bit value.
            long size = buffer.getInt() & 0xFFFFFFFFL;
            byte[] bs = buffer.array();
            bs.getClass();
            Charset d = TextCharsets.latin1;
            // Decoding as Latin-1 maps each of the four type bytes to exactly one char.
            String type = new String(bs, 4, 4, d);
            // A size of 1 means a 64-bit size follows; 0 means the box runs to the end
            if (size == 1L) {
                size = readBuffer(8, headerEnd).getLong();
                headerEnd = 16 + start;
            } else if (size == 0L) {
                size = end - start;
            }
            // A size smaller than its own header would not advance start, so parsing ends there
            // instead of looping or moving backwards.
            if (size < headerEnd - start)
                return list;
            start += size;
            // A box that runs past end is dropped and ends the list.
            if (start > end)
                break;
            list.add(new Mp4Box(headerEnd, type, start));
        }
        return list;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        return ((SeekableReader) inner).read(target, offset, length);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        ((SeekableReader) inner).readFully(target, offset, length);
    }

    /**
     * Fetches exactly size bytes at offset from the Function2 source, with bits as the total
     * length. Size is limited to 8388608 bytes, and offset plus size must not pass bits. If a
     * check fails, or the source returns a different number of bytes, it calls ErrorReporter.fail
     * and returns null.
     */
    public ByteBuffer readBuffer(int size, long offset) {
        if (size >= 0 && size < 8388609 && offset >= 0L && size + offset <= bits) {
            byte[] bs = (byte[]) ((Function2) inner).invoke(offset, size);
            if (bs.length == size) {
                ByteBuffer buffer = ByteBuffer.wrap(bs);
                buffer.getClass();
                return buffer;
            }
            ErrorReporter.fail("Failed requirement.");
            return null;
        }
        ErrorReporter.fail("Failed requirement.");
        return null;
    }

    /**
     * Finds the first top-level moov box and returns the chapters from its udta/chpl list when
     * that list is present and non-empty. Otherwise it finds the trak whose tkhd track id is
     * listed in some trak's tref/chap box, and reads one title per sample of that track. It
     * returns an empty list when moov, that track, its stbl or its mdhd is missing, or when the
     * timescale is not positive.
     */
    public List readChapters() {
        Iterator boxIterator = parseBoxes(0L, bits).iterator();
        Object box;
        do {
            if (!boxIterator.hasNext()) {
                box = null;
                break;
            }
            box = boxIterator.next();
        } while (!((Mp4Box) box).type.equals("moov"));
        Mp4Box moov = (Mp4Box) box;
        List fallback = EmptyList.INSTANCE;
        if (moov != null) {
            Mp4Box chplBox = findChild(findChild(moov, "udta"), "chpl");
            Collection collection;
            if (chplBox != null) {
                ByteBuffer buffer = boxBuffer(chplBox);
                // chpl starts with a version byte and 3 flag bytes. A non-zero version is followed
                // by 4 more bytes, which are skipped before the count.
                byte version = buffer.get();
                ((Buffer) buffer).position(4);
                if (version != 0)
                    buffer.getInt();
                // The count is one unsigned byte, so there are at most 255 chapters, and each
                // title length is also a single unsigned byte.
                int chapterCount = buffer.get() & 0xFF;
                ArrayList list = new ArrayList(chapterCount);
                collection = list;
                for (int index = 0; index < chapterCount; index++) {
                    long startTime = buffer.getLong();
                    byte[] bs = new byte[buffer.get() & 0xFF];
                    buffer.get(bs);
                    Charset utf8 = TextCharsets.utf8;
                    String title = new String(bs, utf8);
                    // Start times are divided by 10000; for example, 600000000 becomes 60000 ms.
                    long startMs = startTime / 10000L;
                    list.add(new Chapter(title, startMs));
                }
            } else {
                collection = null;
            }
            long chapterTimestamp = 0L;
            // A missing chpl box is handled the same way as an empty one.
            if (collection == null)
                collection = fallback;
            // Without a chpl list, read the titles from the track referenced by a chap reference
            if (collection.isEmpty()) {
                ArrayList list = parseBoxes(moov.start, moov.end);
                ArrayList trakList = new ArrayList();
                for (Object entry : list) {
                    Object candidate;
		    Object entry2 = candidate = entry;
                    if (((Mp4Box) candidate).type.equals("trak"))
                        trakList.add(entry2);
                }
                ArrayList chapRefList = new ArrayList();
                for (Mp4Box trak : (ArrayList<Mp4Box>) trakList) {
                    Mp4Box chapBox = findChild(findChild(trak, "tref"), "chap");
                    if (chapBox != null)
                        chapRefList.add(chapBox);
                }
                ArrayList chapTrackIds = new ArrayList();
                for (Mp4Box chapRef : (ArrayList<Mp4Box>) chapRefList) {
                    // Each chap box holds 4-byte track ids; trailing bytes fewer than 4 are
                    // ignored.
                    ByteBuffer buffer = boxBuffer(chapRef);
                    int idCount = buffer.remaining() / 4;
                    ArrayList ids = new ArrayList(idCount);
                    for (int index = 0; index < idCount; index++) {
                        ids.add(buffer.getInt());
                    }
                    ArrayUtils.addAll(chapTrackIds, ids);
                }
                Iterator trakIterator = trakList.iterator();
                int defaultOffset;
                Object matched;
                Integer trackId;
                do {
                    boolean hasNext = trakIterator.hasNext();
                    defaultOffset = 20;
                    if (!hasNext) {
                        matched = null;
                        break;
                    }
                    matched = trakIterator.next();
                    Mp4Box trak = (Mp4Box) matched;
                    trak.getClass();
                    Mp4Box tkhd = findChild(trak, "tkhd");
                    if (tkhd != null) {
                        ByteBuffer buffer = boxBuffer(tkhd);
                        ((Buffer) buffer).position(buffer.get() == 1 ? 20 : 12);
                        trackId = buffer.getInt();
                    } else {
                        trackId = null;
                    }
                } while (!ListUtils.contains(chapTrackIds, trackId));
                Mp4Box chapTrak = (Mp4Box) matched;
                if (chapTrak == null)
                    return fallback;
                Mp4Box mdia = findChild(chapTrak, "mdia");
                Mp4Box stbl = findChild(findChild(mdia, "minf"), "stbl");
                if (stbl == null)
                    return fallback;
                Mp4Box mdhd = findChild(mdia, "mdhd");
                if (mdhd != null) {
                    ByteBuffer buffer = boxBuffer(mdhd);
                    ((Buffer) buffer).position(buffer.get() != 1 ? 12 : defaultOffset);
                    long timescale = buffer.getInt();
                    if (timescale <= 0L)
                        return fallback;
                    // Expands stts into one start tick per sample. Each entry adds sampleCount
                    // copies of a running time, which grows by sampleDelta after each copy; for
                    // example, entries (2, 1000) and (1, 500) give 0, 1000 and 2000.
                    ArrayList startTimes = new ArrayList();
                    Mp4Box stts = findChild(stbl, "stts");
                    if (stts != null) {
                        Buffer buffer2 = ((Buffer) boxBuffer(stts)).position(4);
                        buffer2.getClass();
                        ByteBuffer buffer3 = (ByteBuffer) buffer2;
                        int entryCount = buffer3.getInt();
                        if (entryCount < 0 || entryCount > buffer3.remaining() / 8) {
                            ErrorReporter.fail("Failed requirement.");
                            return null;
                        }
                        for (int entry = 0; entry < entryCount; entry++) {
                            int sampleCount = buffer3.getInt();
                            long sampleDelta = buffer3.getInt() & 0xFFFFFFFFL;
                            // Writing the check as 10000 minus the current size caps the total at
                            // 10000 samples without any int overflow.
                            if (sampleCount < 0 || sampleCount > 10000 - startTimes.size()) {
                                ErrorReporter.fail("Failed requirement.");
                                return null;
                            }
                            for (int sample = 0; sample < sampleCount; sample++) {
                                startTimes.add(chapterTimestamp);
                                chapterTimestamp += sampleDelta;
                            }
                        }
                    }
                    Mp4Box stsz = findChild(stbl, "stsz");
                    List sizes;
                    if (stsz != null) {
                        Buffer buffer2 = ((Buffer) boxBuffer(stsz)).position(4);
                        buffer2.getClass();
                        ByteBuffer buffer3 = (ByteBuffer) buffer2;
                        // A non-zero uniform size is repeated for every sample. Only a zero
                        // uniform size reads a per-sample table, whose entries must then fit in
                        // the remaining bytes; the sample total is limited to 10000.
                        int uniformSize = buffer3.getInt();
                        int sampleTotal = buffer3.getInt();
                        if (sampleTotal < 0 || sampleTotal >= 10001 || uniformSize == 0 && sampleTotal > buffer3.remaining() / 4) {
                            ErrorReporter.fail("Failed requirement.");
                            return null;
                        }
                        ArrayList sizeList = new ArrayList(sampleTotal);
                        sizes = sizeList;
                        for (int sample = 0; sample < sampleTotal; sample++) {
                            sizeList.add(uniformSize != 0 ? uniformSize : buffer3.getInt());
                        }
                    } else {
                        sizes = null;
                    }
                    if (sizes == null)
                        sizes = fallback;
                    // Chunk offsets come from stco as unsigned 32-bit values or, failing that,
                    // from co64 as 64-bit values. If neither box exists there are no offsets, and
                    // so no chapters.
                    Mp4Box stco = findChild(stbl, "stco");
                    Iterable offsets;
                    ArrayList offsetList;
                    if (stco != null) {
                        Buffer buffer2 = ((Buffer) boxBuffer(stco)).position(4);
                        buffer2.getClass();
                        ByteBuffer buffer3 = (ByteBuffer) buffer2;
                        int offsetCount = buffer3.getInt();
                        if (offsetCount < 0 || offsetCount > buffer3.remaining() / 4) {
                            ErrorReporter.fail("Failed requirement.");
                            return null;
                        }
                        offsetList = new ArrayList(offsetCount);
                        offsets = offsetList;
                        for (int index = 0; index < offsetCount; index++) {
                            offsetList.add(buffer3.getInt() & 0xFFFFFFFFL);
                        }
                    } else {
                        Mp4Box co64 = findChild(stbl, "co64");
                        if (co64 != null) {
                            Buffer buffer2 = ((Buffer) boxBuffer(co64)).position(4);
                            buffer2.getClass();
                            ByteBuffer buffer3 = (ByteBuffer) buffer2;
                            int offsetCount = buffer3.getInt();
                            if (offsetCount < 0 || offsetCount > buffer3.remaining() / 8) {
                                ErrorReporter.fail("Failed requirement.");
                                return null;
                            }
                            offsetList = new ArrayList(offsetCount);
                            offsets = offsetList;
                            for (int index = 0; index < offsetCount; index++) {
                                offsetList.add(buffer3.getLong());
                            }
                        } else {
                            offsets = null;
                        }
                        if (offsets == null)
                            offsets = fallback;
                    }
                    // Each stsc run is read as three ints: the first chunk, the samples per chunk,
                    // and a third value that is stored but not used below.
                    Mp4Box stsc = findChild(stbl, "stsc");
                    ArrayList chunkRuns;
                    if (stsc != null) {
                        Buffer buffer2 = ((Buffer) boxBuffer(stsc)).position(4);
                        buffer2.getClass();
                        ByteBuffer buffer3 = (ByteBuffer) buffer2;
                        int runCount = buffer3.getInt();
                        if (runCount < 0 || runCount > buffer3.remaining() / 12) {
                            ErrorReporter.fail("Failed requirement.");
                            return null;
                        }
                        chunkRuns = new ArrayList(runCount);
                        for (int index = 0; index < runCount; index++) {
                            Integer firstChunk = buffer3.getInt();
                            Integer samplesPerChunk = buffer3.getInt();
                            Integer descIndex = buffer3.getInt();
                            chunkRuns.add(new Triple(firstChunk, samplesPerChunk, descIndex));
                        }
                    } else {
                        chunkRuns = null;
                    }
                    // When stsc is present, fallback now holds its runs and serves as the run list
                    // below; otherwise it stays empty.
                    if (chunkRuns != null)
                        fallback = chunkRuns;
                    // Expand chunk offsets into one file offset per sample
                    ArrayList sampleOffsets = new ArrayList();
                    Iterator offsetIterator = offsets.iterator();
                    int chunkIndex = 0;
                    while (offsetIterator.hasNext()) {
                        chunkIndex++;
                        long chunkOffset = ((Number) offsetIterator.next()).longValue();
                        // Searches the runs backward from the last one, stopping at the first run
                        // whose first chunk is at or below this 1-based chunk number; if none
                        // matches, the chunk holds one sample. For example, runs (1,2,1) and
                        // (3,1,1) give chunks 1 and 2 two samples each and chunk 3 one sample.
                        ListIterator runIterator = fallback.listIterator(fallback.size());
                        Object runObj;
                        do {
                            if (!runIterator.hasPrevious()) {
                                runObj = null;
                                break;
                            }
                            runObj = runIterator.previous();
                        } while (((Number) ((Triple) runObj).getFirst()).intValue() > chunkIndex);
                        Triple run = (Triple) runObj;
                        int samplesInChunk = run != null ? ((Number) run.getSecond()).intValue() : 1;
                        for (int k = 0; k < samplesInChunk; k++) {
                            int sampleIndex = sampleOffsets.size();
                            // Samples beyond the stsz list are dropped, so there are never more
                            // offsets than sizes. Each sample starts where the previous sample in
                            // its chunk ended.
                            if (sampleIndex < sizes.size()) {
                                sampleOffsets.add(chunkOffset);
                                chunkOffset = ((Number) sizes.get(sampleIndex)).longValue() + chunkOffset;
                            }
                        }
                    }
                    Object emptyRange = IntRange.Companion.getEMPTY();
                    // The loop runs over 0 to last; with no samples, last is -1, the range is
                    // empty, and an empty list is returned.
                    int last = sampleOffsets.size() - 1;
                    IntProgression range = new IntRange(0, last);
                    ArrayList chapters = new ArrayList();
                    Iterator rangeIterator = range.iterator();
                    while (true) {
                        IntIterator progressionIterator = (IntIterator) rangeIterator;
                        if (!progressionIterator.hasNext())
                            return chapters;
                        int nextInt = progressionIterator.nextInt();
                        Long startTick = (Long) ListUtils.getOrNull(nextInt, startTimes);
                        Chapter chapter;
                        // A sample with no stts start tick produces no chapter.
                        if (startTick != null) {
                            long tick = startTick.longValue();
                            long fileOffset = ((Number) sampleOffsets.get(nextInt)).longValue();
                            // Reads at most 65536 bytes of the sample. The first two bytes are an
                            // unsigned text length, which is clamped to the bytes that remain.
                            ByteBuffer buffer2 = readBuffer(Math.min(((Number) sizes.get(nextInt)).intValue(), 65536), fileOffset);
                            int min = Math.min(buffer2.getShort() & 0xFFFF, buffer2.remaining());
                            byte[] bs = new byte[min];
                            buffer2.get(bs);
                            // A byte order mark selects UTF-16
                            int utf16;
                            if (min >= 2) {
                                byte b = bs[0];
                                // A leading FE FF or FF FE selects UTF-16, whose decoder uses the
                                // mark to pick the byte order; any other start is decoded as
                                // UTF-8.
                                if (b == -2 && bs[1] == -1 || b == -1 && bs[1] == -2) {
                                    utf16 = 1;
                                } else {
                                    utf16 = 0;
                                }
                            } else {
                                utf16 = 0;
                            }
                            Charset charset = utf16 != 0 ? TextCharsets.utf16 : TextCharsets.utf8;
                            String title = new String(bs, charset);
                            // Converts ticks to milliseconds; for example, tick 90000 at timescale
                            // 600 gives 150000 ms.
                            long startMs = tick * 1000L / timescale;
                            chapter = new Chapter(title, startMs);
                        } else {
                            chapter = null;
                        }
                        if (chapter != null)
                            chapters.add(chapter);
                    }
                }
                return fallback;
            }
            return (List) collection;
        }
        return fallback;
    }

    /**
     * For kind 0, prints the chain from the last block back to this one, joined by "xx", with each
     * block in binary without leading zeros.
     */
    @Override
    public String toString() {
        switch (kind) {
	    case 0:
		Mp4ChapterReader inner = (Mp4ChapterReader) this.inner;
		if (inner == null)
		    return Long.toBinaryString(this.bits);
		return inner.toString() + "xx" + Long.toBinaryString(this.bits);
	    default:
		return super.toString();
	}
    }

    /**
     * Returns the first direct child of parent with the given type, re-parsing the parent's body
     * on every call. A null parent or no match gives null, so calls can be chained, as in
     * findChild(findChild(moov, "udta"), "chpl").
     */
    public Mp4Box findChild(Mp4Box parent, String type) {
        Mp4Box found = null;
        Object match = null;
        if (parent != null) {
            for (Object entry : parseBoxes(parent.start, parent.end)) {
                Object candidate;
		Object entry2 = candidate = entry;
                if (((Mp4Box) candidate).type.equals(type)) {
                    match = entry2;
                    break;
                }
            }
            found = (Mp4Box) match;
            match = found;
            return found;
        }
        return found;
    }

    /**
     * Passes inner an OffsetPositionMap built from this reader and the original map, instead of
     * the map itself.
     */
    @Override
    public void seekMap(SeekMap positionMap) {
        ((ExtractorOutput) inner).seekMap(new OffsetPositionMap(this, positionMap, positionMap));
    }

    /**
     * Unlike setBit, this never creates blocks; clearing past the end of the chain does nothing.
     */
    public void clearBit(int index) {
        if (index >= 64) {
            Mp4ChapterReader next = (Mp4ChapterReader) this.inner;
            if (next != null)
                next.clearBit(index - 64);
        } else {
            bits &= ~(1L << index);
        }
    }

    /**
     * Counts the set bits below index across the chain; for example, bits 0b1011 with index 2
     * count bits 0 and 1, giving 2.
     */
    public int cardinality(int index) {
        Mp4ChapterReader next = (Mp4ChapterReader) this.inner;
        if (next == null) {
            long currentBits = this.bits;
            // The branches keep the shift below 64; without a next block, any index of 64 or more
            // counts the whole block.
            if (index >= 64)
                return Long.bitCount(currentBits);
            return Long.bitCount((1L << index) - 1L & currentBits);
        } else if (index < 64) {
            return Long.bitCount((1L << index) - 1L & this.bits);
        }
        int rest = next.cardinality(index - 64);
        return Long.bitCount(this.bits) + rest;
    }

    /**
     * Appends a kind-0 block, which starts with all bits zero.
     */
    public void ensureInner() {
        if ((Mp4ChapterReader) inner == null)
            inner = new Mp4ChapterReader(0);
    }

    public boolean getBit(int index) {
        if (index >= 64) {
	    // Reading past the end of the chain still allocates a next block, and the new block reads
	    // as zero.
	    ensureInner();
	    return ((Mp4ChapterReader) inner).getBit(index - 64);
        }
        return (1L << index & bits) != 0L;
    }

    /**
     * Kind 1: bits of -1 marks the size as not yet computed for getSize.
     */
    public Mp4ChapterReader(SegmentList source) {
	kind = 1;
        inner = source;
        bits = -1L;
    }

    /**
     * Kind 4: source(offset, length) returns bytes, and pos is the total length that bounds
     * readBuffer and readChapters.
     */
    public Mp4ChapterReader(Function2 source, long pos) {
	kind = 4;
        inner = source;
        bits = pos;
    }

    public Mp4ChapterReader(StreamListener listener) {
	kind = 2;
	// A null listener throws NullPointerException here; the kind starts with bits fixed at 262144.
	listener.getClass();
        inner = listener;
        bits = 262144L;
    }

    public Mp4ChapterReader(SeekableReader source, long start) {
	kind = 6;
	inner = source;
	// start must not lie past the reader's current position, so the reported position starts at
	// zero or above.
	Checks.checkArgument(source.getPosition() >= start);
	bits = start;
    }

    /**
     * Sets all three fields exactly as given, with no checks.
     */
    public Mp4ChapterReader(int kind, long bits, Object inner) {
	this.kind = kind;
	this.bits = bits;
	this.inner = inner;
    }
}
