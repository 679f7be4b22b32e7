// Reads an HTTP/1.1 request or response head from a stream: its first line and its headers, within a deadline.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class HttpReader {
    private HttpReader() {
    }

    /**
     * One line without its "\r\n" (or "\n"); null when the stream ends before any byte. Throws
     * SocketTimeoutException once System.nanoTime() passes deadlineNanos (Long.MAX_VALUE: never).
     */
    public static String readLine(InputStream in, long deadlineNanos) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean any = false;
        while (true) {
            // Long.MAX_VALUE means no deadline.
            if (deadlineNanos != Long.MAX_VALUE && System.nanoTime() - deadlineNanos > 0) {
                throw new SocketTimeoutException("HTTP head not read in time");
            }
            int b = in.read();
            if (b < 0) {
                if (!any) {
                    return null;
                }
                break;
            }
            any = true;
            if (b == '\n') {
                break;
            }
            line.write(b);
        }
        String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * The header lines up to the blank line (or the end of the stream), by lower-case name with
     * trimmed values; a later line of the same name replaces an earlier one.
     */
    public static LinkedHashMap readHeaders(InputStream in, long deadlineNanos) throws IOException {
        LinkedHashMap headers = new LinkedHashMap();
        String line;
        while ((line = readLine(in, deadlineNanos)) != null && line.length() != 0) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }
}
