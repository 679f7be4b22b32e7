// Stand-in for expo-dom-webview's ScrollToParam record (host runtime): where scrollTo moves the page, and whether it animates.
package expo.modules.webview;

public final class ScrollToParam {
    public double x;
    public double y;
    public boolean animated = true;

    public ScrollToParam(double x, double y, boolean animated) {
        this.x = x;
        this.y = y;
        this.animated = animated;
    }
}
