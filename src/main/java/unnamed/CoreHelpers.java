package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

/** MediaProtocolUtils' name for HttpReader: an HTTP-style head (first line, then "Name: value" headers) read within a deadline. */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    public static String readLine(InputStream stream, long deadlineNanos) throws IOException {
        return HttpReader.readLine(stream, deadlineNanos);
    }

    public static LinkedHashMap readHeaders(InputStream stream, long deadlineNanos) throws IOException {
        return HttpReader.readHeaders(stream, deadlineNanos);
    }
}
