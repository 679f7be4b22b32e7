/*
 * A Kotlin (position, length) → bytes function, the same shape as the readAt that
 * Id3Frame.readFrames takes. Kind 0 opens a RemoteFileLoader session on every call; any other kind
 * sends an HTTP request with the given headers plus a Range header. Checked IOExceptions are
 * rethrown as UncheckedIOException because invoke cannot declare them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/** Reads length bytes at a position of a file named by url: kind 0 over SMB/SFTP (RemoteFileLoader), kind 1 by an HTTP range request. */
public final class HttpRangeReader implements Function2<Long, Integer, byte[]> {
    public final String url;
    public final int kind;
    public final Map<String, String> headers;

    public HttpRangeReader(String url, int kind, Map<String, String> headers) {
        this.url = url;
        this.kind = kind;
        this.headers = headers;
    }

    @Override
    public byte[] invoke(Long position, Integer length) {
        // A negative length throws NegativeArraySizeException.
        byte[] bytes = new byte[length];
        int read = 0;
        try {
            if (kind == 0) {
                // try-with-resources closes the session even when a read throws.
                try (OpenSession session = RemoteFileLoader.openSession(url, headers)) {
                    while (read < length) {
                        int n = session.file.readAt(position + read, bytes, read, length - read);
                        // A non-positive count is taken as end of file.
                        if (n <= 0) break;
                        read += n;
                    }
                }
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    headers.forEach(connection::setRequestProperty);
                    // The range is inclusive: position 100 and length 10 give "bytes=100-109".
                    connection.setRequestProperty("Range", "bytes=" + position + "-" + (position + length - 1));
                    // A 206 status means the server honoured the range. Any other status is read
                    // as a stream from byte 0, so position bytes are skipped first.
                    long skip = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? 0 : position;
                    try (InputStream input = connection.getInputStream()) {
                        while (skip > 0) {
                            long s = input.skip(skip);
                            // skip can return 0 before the end, so a single read tells a stall,
                            // counted as one byte skipped, from the end of the stream.
                            if (s <= 0) {
                                if (input.read() < 0) break;
                                s = 1;
                            }
                            skip -= s;
                        }
                        int n;
                        while (read < length && (n = input.read(bytes, read, length - read)) > 0) read += n;
                    }
                } finally {
                    // In finally, so the connection is released on errors too.
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A read that ends early gives the bytes it got.
        return read == length ? bytes : java.util.Arrays.copyOf(bytes, read);
    }
}
