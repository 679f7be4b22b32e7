// What the cast HTTP server serves as a live stream: the audio a CastRenderer renders on the phone (its renderTo).
package unnamed;

public final class RendererSource extends MediaSource {
    public final CastRenderer stream;

    public RendererSource(CastRenderer stream) {
        this.stream = stream;
    }
}
