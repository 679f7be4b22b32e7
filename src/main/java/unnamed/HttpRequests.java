package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** A plain HTTP exchange of the casting code (UPnP descriptions and SOAP calls). */
public final class HttpRequests {

    private HttpRequests() {
    }

    /**
     * Sends the request and reads the whole answer, error statuses included. The Kotlin default
     * mask marks the arguments left out: 4 no headers, 8 no body, 16 the default timeout (10 s).
     */
    public static HttpResponse send(String method, String url, Map<String, String> headers, byte[] body, int mask) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if ((mask & 4) == 0 && headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if ((mask & 8) == 0 && body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : in.readAllBytes();
            if (in != null) in.close();
            return new HttpResponse(status, answer);
        } finally {
            connection.disconnect();
        }
    }
}
