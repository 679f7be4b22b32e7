package unnamed;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** A frame of an mp3 file's ID3v2 tag (its id and body), and the walk over the tag's frames. */
public final class Id3Frame {
    public final String id;
    public final byte[] data;

    public Id3Frame(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    /**
     * Walks the frames of the ID3v2 tag at the start of a file of fileSize bytes that readAt reads
     * (versions 2.2, 2.3 and 2.4): each frame that wanted(id, size) takes is read and handed to
     * sink, which answers whether to go on. A file without a tag has no frames; the walk ends at
     * the padding or at a frame that would run past the tag.
     */
    public static void readFrames(Function2<Long, Integer, byte[]> readAt, long fileSize, Function2<String, Long, Boolean> wanted, Function1<Id3Frame, Boolean> sink) {
        if (fileSize < 10) return;
        byte[] header = readAt.invoke(0L, 10);
        if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') return;
        int version = header[3];
        if (version < 2 || version > 4) return;
        long end = Math.min(fileSize, 10 + syncsafe(header, 6));
        long position = 10;
        // An extended header (flag 0x40) comes first: its size excludes its own 4 bytes in 2.3, is
        // syncsafe and includes them in 2.4.
        if ((header[5] & 0x40) != 0 && version > 2) {
            byte[] size = readAt.invoke(10L, 4);
            position += version == 3 ? 4 + bigEndian(size, 0, 4) : syncsafe(size, 0);
        }
        int idLength = version == 2 ? 3 : 4;
        int headerLength = version == 2 ? 6 : 10;
        while (position + headerLength <= end) {
            byte[] frameHeader = readAt.invoke(position, headerLength);
            if (frameHeader[0] == 0) return;
            String id = new String(frameHeader, 0, idLength, StandardCharsets.ISO_8859_1);
            long size = version == 2 ? bigEndian(frameHeader, 3, 3) : version == 3 ? bigEndian(frameHeader, 4, 4) : syncsafe(frameHeader, 4);
            long start = position + headerLength;
            if (start + size > end) return;
            if (wanted.invoke(id, size) && !sink.invoke(new Id3Frame(id, readAt.invoke(start, (int) size)))) return;
            position = start + size;
        }
    }

    private static long bigEndian(byte[] bytes, int from, int count) {
        long value = 0;
        for (int i = from; i < from + count; i++) value = (value << 8) | (bytes[i] & 0xff);
        return value;
    }

    private static long syncsafe(byte[] bytes, int from) {
        long value = 0;
        for (int i = from; i < from + 4; i++) value = (value << 7) | (bytes[i] & 0x7f);
        return value;
    }
}
