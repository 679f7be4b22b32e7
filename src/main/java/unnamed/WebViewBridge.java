/*
 * Lets page JavaScript call eval, which passes the script to the DomWebView's evalSync and returns
 * its string result.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import expo.modules.webview.DomWebView;

import org.json.JSONException;

public final class WebViewBridge {
  public final DomWebView webView;

  public WebViewBridge(DomWebView webView) {
    this.webView = webView;
  }

  @JavascriptInterface
  public final String eval(String script) throws JSONException {
    return webView.evalSync(script);
  }
}
