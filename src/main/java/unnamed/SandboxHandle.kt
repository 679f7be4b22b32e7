package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * One hidden WebView that loads [html] with [baseUrl]. The page sends messages through the
 * "ValtarioHeadless" bridge; each comes out as the module's "onMessage" event with "key" and "data"
 * entries. WebView work runs on the main looper, in the order it was asked for.
 */
class SandboxHandle(html: String, baseUrl: String, private val module: ModuleBase) {
  private val main = Handler(Looper.getMainLooper())

  /** The handle's WebViews by id (the page's under [PAGE]); each is destroyed as it leaves. */
  @JvmField val webViews = HashMap<String, WebView>()

  val webView: WebView? get() = webViews[PAGE]

  init {
    val context = checkNotNull(module.appContext.reactContext) { "The app's context is gone" }
    main.post {
      webViews[PAGE] = WebView(context).apply {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "ValtarioHeadless")
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
      }
    }
  }

  /** Delivers a message to the page as a window "message" event whose data is {type, data}. */
  fun post(type: String, data: String) {
    val script = "window.postMessage({type: ${JSONObject.quote(type)}, data: ${JSONObject.quote(data)}}, \"*\")"
    main.post { webView?.evaluateJavascript(script, null) }
  }

  fun close() {
    main.post {
      webViews.values.forEach { it.destroy() }
      webViews.clear()
    }
  }

  companion object {
    const val PAGE = "page"
  }

  /** What the page calls: ValtarioHeadless.postMessage(type, data). */
  inner class Bridge {
    @JavascriptInterface
    fun postMessage(type: String, data: String) {
      module.sendEvent("onMessage", mapOf("key" to type, "data" to data))
    }
  }
}
