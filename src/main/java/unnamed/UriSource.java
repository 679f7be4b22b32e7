// What the cast HTTP server serves for a local file:// or content:// URI.
package unnamed;

public final class UriSource extends MediaSource {
    public final String uri;

    public UriSource(String uri) {
        this.uri = uri;
    }
}
