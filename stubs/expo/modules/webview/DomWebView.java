// Stand-in for expo-dom-webview's DomWebView (host runtime): the view around an Android WebView that runs a DOM component.
package expo.modules.webview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class DomWebView extends FrameLayout {
    public final WebView webView;

    public DomWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
    }

    /** Runs a script in the page, on the view's thread. */
    public void injectJavaScript(String script) {
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /** Scrolls the page to the point, animated when asked. */
    public void scrollTo(ScrollToParam param) {
        int x = (int) param.x;
        int y = (int) param.y;
        if (param.animated) {
            ObjectAnimator.ofInt(webView, "scrollX", x).start();
            ObjectAnimator.ofInt(webView, "scrollY", y).start();
        } else {
            webView.scrollTo(x, y);
        }
    }

    public void reload() {
        webView.reload();
    }

    /** Reloads the page, its cached resources dropped first. */
    public void forceReload() {
        webView.clearCache(false);
        webView.reload();
    }

    /** The view is gone: its WebView is released. */
    public void onViewDestroys$expo_dom_webview_release() {
        removeView(webView);
        webView.destroy();
    }

    /**
     * Evaluates a script in React Native's JavaScript runtime through JSI and returns its result as
     * JSON. JSI is native code with nothing on the JVM to run it.
     */
    public String nativeJsiEvalSync(int runtimeId, String script) {
        throw new UnsupportedOperationException("JSI evaluation needs React Native's native JavaScript runtime");
    }

    /** The page's synchronous bridge into the JavaScript runtime (runtime 0, the app's). */
    public String evalSync(String script) {
        return nativeJsiEvalSync(0, script);
    }
}
