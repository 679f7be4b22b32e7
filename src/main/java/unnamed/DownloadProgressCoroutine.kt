/*
 * Reports download progress to the worker at most once per second of elapsed realtime, measured
 * against the shared throttle timestamp.
 */
package unnamed

import android.os.SystemClock
import app.valtario.download.DownloadWorker

suspend fun downloadProgressCoroutine(
  throttle: TimestampRef,
  worker: DownloadWorker,
  request: DownloadRequest,
  baseThrottle: TimestampRef,
  startOffset: Long,
  bytes: Long
) {
  val now = SystemClock.elapsedRealtime()
  // A call 999 ms after the last report is dropped; one at 1000 ms reports.
  if (now - throttle.value >= 1_000L) {
    throttle.value = now
    val downloaded = baseThrottle.value + bytes
    worker.reportProgress(request, downloaded, startOffset)
  }
}
