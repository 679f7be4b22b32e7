package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;

/** Reading an HTTP-style message (status line, then "Name: value" headers) from a stream. */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    /** One line without its CR LF; null at the end of the stream. A line longer than limit bytes fails. */
    public static String readLine(InputStream stream, long limit) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = stream.read()) != -1 && b != '\n') {
            if (line.size() >= limit) {
                throw new IOException("Line too long.");
            }
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = line.toString(StandardCharsets.UTF_8.name());
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    /** The headers up to the blank line or the end, names lower-cased, values trimmed; a line without ':' fails. */
    public static LinkedHashMap readHeaders(InputStream stream, long limit) throws IOException {
        LinkedHashMap headers = new LinkedHashMap();
        String line;
        while ((line = readLine(stream, limit)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                throw new IOException("Malformed header line.");
            }
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }
}
