package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The chapters of an MP3 file: the CHAP frames of its ID3v2 tag (ID3v2 chapter addendum), each
 * titled by its TIT2 sub-frame (else its element id), in start order.
 */
public final class Mp3ChapterParser {

    private Mp3ChapterParser() {
    }

    /** readAt(offset, length) reads bytes of a file of size bytes; a file without an ID3v2.3/2.4 tag has no chapters. */
    public static List<Chapter> parse(Function2 readAt, long size) {
        List<Chapter> chapters = new ArrayList<>();
        if (size < 10) {
            return chapters;
        }
        byte[] header = (byte[]) readAt.invoke(0L, 10);
        if (header.length < 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
            return chapters;
        }
        int version = header[3];
        if (version != 3 && version != 4) {
            return chapters;
        }
        int tagSize = syncSafe(header, 6);
        byte[] tag = (byte[]) readAt.invoke(10L, (int) Math.min(tagSize, size - 10));
        int pos = 0;
        if ((header[5] & 0x40) != 0) {
            // The extended header: v2.4 counts itself (syncsafe), v2.3 does not.
            pos = version == 4 ? syncSafe(tag, 0) : 4 + int32(tag, 0);
        }
        while (pos + 10 <= tag.length && tag[pos] != 0) {
            String id = new String(tag, pos, 4, StandardCharsets.ISO_8859_1);
            int frameSize = version == 4 ? syncSafe(tag, pos + 4) : int32(tag, pos + 4);
            int body = pos + 10;
            if (frameSize < 0 || body + frameSize > tag.length) {
                break;
            }
            if (id.equals("CHAP")) {
                chapters.add(chapter(tag, body, body + frameSize, version));
            }
            pos = body + frameSize;
        }
        chapters.sort(Comparator.comparingLong(c -> c.startMs));
        return chapters;
    }

    private static Chapter chapter(byte[] tag, int start, int end, int version) {
        int idEnd = start;
        while (idEnd < end && tag[idEnd] != 0) {
            idEnd++;
        }
        // A frame too short for its element id's end and its four times is damaged: its times would be the next frame's bytes.
        if (idEnd + 17 > end) {
            throw new IllegalArgumentException("A CHAP frame is cut short.");
        }
        String title = new String(tag, start, idEnd - start, StandardCharsets.ISO_8859_1);
        long startMs = int32(tag, idEnd + 1) & 0xFFFFFFFFL;
        // Then the end time and the start and end offsets, 4 bytes each, then the sub-frames.
        int pos = idEnd + 17;
        while (pos + 10 <= end) {
            String id = new String(tag, pos, 4, StandardCharsets.ISO_8859_1);
            int frameSize = version == 4 ? syncSafe(tag, pos + 4) : int32(tag, pos + 4);
            if (frameSize <= 0 || pos + 10 + frameSize > end) {
                break;
            }
            if (id.equals("TIT2")) {
                title = text(tag, pos + 10, frameSize);
            }
            pos += 10 + frameSize;
        }
        return new Chapter(title, startMs);
    }

    /** A text frame's text: its first byte names the encoding (ISO-8859-1, UTF-16 with BOM, UTF-16BE, UTF-8). */
    private static String text(byte[] tag, int start, int length) {
        Charset[] charsets = {StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16, StandardCharsets.UTF_16BE, StandardCharsets.UTF_8};
        int encoding = tag[start];
        Charset charset = encoding >= 0 && encoding < 4 ? charsets[encoding] : StandardCharsets.ISO_8859_1;
        String text = new String(tag, start + 1, length - 1, charset);
        int cut = text.length();
        while (cut > 0 && text.charAt(cut - 1) == 0) {
            cut--;
        }
        return text.substring(0, cut);
    }

    private static int syncSafe(byte[] b, int at) {
        return (b[at] & 0x7F) << 21 | (b[at + 1] & 0x7F) << 14 | (b[at + 2] & 0x7F) << 7 | (b[at + 3] & 0x7F);
    }

    private static int int32(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
    }
}
