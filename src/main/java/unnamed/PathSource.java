package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A book that the platform retriever opens by path or URL (with headers), read by position for the
 * tag parsers: an http(s) URL by range requests, anything else as a local file. Its size is found
 * once, on first use.
 */
public final class PathSource {
    public final String path;
    public final Map<String, String> headers;
    public final Lazy<Long> size;

    public PathSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
        this.size = LazyKt.lazy(this::measure);
    }

    private boolean isWeb() {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    private String localPath() {
        return path.startsWith("file://") ? android.net.Uri.parse(path).getPath() : path;
    }

    private long measure() {
        try {
            if (!isWeb()) {
                try (RandomAccessFile file = new RandomAccessFile(localPath(), "r")) {
                    return file.length();
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            try {
                connection.setRequestMethod("HEAD");
                headers.forEach(connection::setRequestProperty);
                long length = connection.getContentLengthLong();
                if (length < 0) throw new IOException("The server gives no size for " + path);
                return length;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The length bytes at offset; a source that ends before them fails the read. */
    public byte[] read(long offset, int length) {
        byte[] bytes;
        if (isWeb()) {
            bytes = new HttpRangeReader(path, 1, headers).invoke(offset, length);
        } else {
            bytes = new byte[length];
            try (RandomAccessFile file = new RandomAccessFile(localPath(), "r")) {
                file.seek(offset);
                file.readFully(bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (bytes.length != length) throw new UncheckedIOException(new IOException(path + " ends before " + (offset + length)));
        return bytes;
    }
}
