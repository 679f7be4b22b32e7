// How React Native's loading overlay (OverlayController) is shown and hidden: fadeOut hides it with a fade.
package unnamed;

public final class OverlayConfig {
    public final boolean fadeOut;

    public OverlayConfig(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }
}
