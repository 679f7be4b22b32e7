/*
 * Runs a script synchronously in the web view's runtime with the given id.
 */
package unnamed

import expo.modules.webview.DomWebView

suspend fun jsiEvalCoroutine(
  webView: DomWebView,
  runtimeId: Int,
  script: String
) = webView.nativeJsiEvalSync(runtimeId, script)
