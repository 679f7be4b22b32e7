/*
 * Builds RequestBody instances from strings or byte ranges. A string is encoded with the media
 * type's charset, or UTF-8 when none is given. Every path ends in createFromBytes, which checks
 * the byte range. The mask variants first apply defaults for the flagged parameters and always
 * count the whole array.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class RequestBodies {
    public static RequestBody createFromString(String content, MediaType contentType) {
        content.getClass();
        Charset charset = Charsets.UTF_8;
        if (contentType != null) {
            Pattern pattern = MediaType.TYPE_PATTERN;
            Charset chars = contentType.charset(null);
            // When the type names no charset, UTF-8 is used and "; charset=utf-8" is appended to
            // the type. If that text fails to parse, the body is built with no media type.
            if (chars == null) {
                String contentTypeStr = contentType + "; charset=utf-8";

                try {
                    contentType = CommonUtils.parseMimeType(contentTypeStr);
                } catch (IllegalArgumentException e) {
                    contentType = null;
                }
            }
            else {
                charset = chars;
            }
        }

        byte[] bytes = content.getBytes(charset);
        bytes.getClass();
        return createFromBytes(bytes, contentType, 0, bytes.length);
    }

    public static RequestBody createFromBytes(byte[] content, MediaType contentType, int offset, int byteCount) {
        content.getClass();
        long length = content.length;
        long start = offset;
        long count = byteCount;
        byte[] empty = HttpUtil.EMPTY_BYTE_ARRAY;
        // OR-ing start and count is negative if either one is, which rejects negative values.
        // Widening to long keeps length - start from overflowing. For example, length 10, offset 4
        // and count 7 fails because 10 - 4 < 7.
        if ((start | count) < 0L || start > length || length - start < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return new RequestBody(content, contentType, byteCount, offset);
    }

    /**
     * Flag 4 in mask forces offset to 0, and the byte count is always content.length; the receiver
     * is only null-checked.
     */
    public static RequestBody createFromBytesWithOffset(RequestBodies receiver, MediaType contentType, byte[] content, int offset, int mask) {
        if ((mask & 4) != 0) {
            offset = 0;
        }

        int byteCount = content.length;
        receiver.getClass();
        content.getClass();
        return createFromBytes(content, contentType, offset, byteCount);
    }

    /**
     * Flag 1 clears contentType and flag 2 forces offset to 0. Other bits have no effect, and the
     * count is the full array length.
     */
    public static RequestBody createFromBytesWithType(RequestBodies receiver, byte[] content, MediaType contentType, int offset, int mask) {

        if ((mask & 1) != 0) {
            contentType = null;
        }

        if ((mask & 2) != 0) {
            offset = 0;
        }

        int byteCount = content.length;
        receiver.getClass();
        return createFromBytes(content, contentType, offset, byteCount);
    }

}
