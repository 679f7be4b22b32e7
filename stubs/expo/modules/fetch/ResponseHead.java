// Stand-in for expo-fetch's response init: the head of a received response.
package expo.modules.fetch;

import java.util.List;

import kotlin.Pair;

public final class ResponseHead {
    public final List<Pair<String, String>> headers;
    public final int status;
    public final String statusText;
    public final String url;
    public final boolean redirected;

    public ResponseHead(List<Pair<String, String>> headers, int status, String statusText, String url, boolean redirected) {
        this.headers = headers;
        this.status = status;
        this.statusText = statusText;
        this.url = url;
        this.redirected = redirected;
    }
}
