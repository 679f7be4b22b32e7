// React Native's loading overlay: whether it shows, its view (held weakly), its config and the marker listener it joined while showing; TaskCoroutine kind 8 hides it.
package unnamed;

import com.facebook.react.bridge.ReactMarker;

import java.lang.ref.Reference;

public final class OverlayController {
    public final OverlayConfig config;
    public final ReactMarker.MarkerListener markerListener;
    public boolean showing;
    public Reference<OverlayView> viewRef;

    public OverlayController(OverlayConfig config, ReactMarker.MarkerListener markerListener) {
        this.config = config;
        this.markerListener = markerListener;
    }
}
