/*
 * Registers the native functions of the "ValtarioDownloads" module. Ten names go through
 * SyncFunction, each backed by a BookDownloadDispatcher that gets this module and its own number
 * from 0 to 9. The last argument is ASYNC for the first seven and SYNC for the last three. The
 * five AsyncFunction coroutines go through locationBody or fetchBody. Each runs a
 * DownloadMoveCoroutine or NetworkFetchCoroutine as a coroutineScope block and returns its result.
 * getReactContext throws instead of yielding null when no React context is attached.
 */
package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The downloads module ("ValtarioDownloads"): download jobs, their statuses, space, the battery
 * and notification prompts. The bodies are [BookDownloadDispatcher]'s, one per opcode.
 */
class DownloadModule : Module() {

    override fun definition() = ModuleDefinition {
        Name("ValtarioDownloads")

        // The dispatcher's second argument picks its body, so when rows are reordered each name
        // must keep its number.
        add(SyncFunction("saveDownload", arrayOf(typeOf<String>()), BookDownloadDispatcher(this@DownloadModule, 0), SyncFunction.ASYNC))
        add(SyncFunction("deleteDownload", arrayOf(typeOf<String>()), BookDownloadDispatcher(this@DownloadModule, 1), SyncFunction.ASYNC))
        add(SyncFunction("repairDownloads", arrayOf(typeOf<Boolean>(), typeOf<Boolean>()), BookDownloadDispatcher(this@DownloadModule, 2), SyncFunction.ASYNC))
        add(SyncFunction("getDownloads", emptyArray(), BookDownloadDispatcher(this@DownloadModule, 3), SyncFunction.ASYNC))
        add(SyncFunction("getSpace", emptyArray(), BookDownloadDispatcher(this@DownloadModule, 4), SyncFunction.ASYNC))
        add(SyncFunction("requestIgnoreBatteryOptimizations", emptyArray(), BookDownloadDispatcher(this@DownloadModule, 5), SyncFunction.ASYNC))
        add(SyncFunction("showWantedNotification", arrayOf(typeOf<String>(), typeOf<String>(), typeOf<String>(), typeOf<String?>()), BookDownloadDispatcher(this@DownloadModule, 6), SyncFunction.ASYNC))
        // These three use SyncFunction.SYNC, unlike the seven entries above them.
        add(SyncFunction("getDownloadsFolder", emptyArray(), BookDownloadDispatcher(this@DownloadModule, 7), SyncFunction.SYNC))
        add(SyncFunction("hasNotificationPermission", emptyArray(), BookDownloadDispatcher(this@DownloadModule, 8), SyncFunction.SYNC))
        add(SyncFunction("isIgnoringBatteryOptimizations", emptyArray(), BookDownloadDispatcher(this@DownloadModule, 9), SyncFunction.SYNC))
        // The download location (DownloadMoveCoroutine's bodies): reset to the app's folder, a waiting move resumed, its status.
        AsyncFunction("resetDownloadLocation") Coroutine { -> locationBody(0) }
        AsyncFunction("resumeMove") Coroutine { -> locationBody(1) }
        AsyncFunction("getDownloadLocation") Coroutine { -> locationBody(2) }
        // NetworkFetchCoroutine's bodies: a job's old copies (old.json) cleaned, a file of 32 MiB at most fetched.
        AsyncFunction("cleanOldCopies") Coroutine { bookId: String, location: String? ->
            fetchBody(NetworkFetchCoroutine(this@DownloadModule, bookId, location, null, 0))
        }
        // Built with the four-argument constructor, which takes no module, unlike cleanOldCopies,
        // which passes this module and 0.
        AsyncFunction("downloadFile") Coroutine { url: String, headers: Map<String, String>, path: String ->
            fetchBody(NetworkFetchCoroutine(url, headers, path, null))
        }
    }

    /**
     * The unchecked cast treats the coroutine object as a suspend block with a CoroutineScope
     * receiver. coroutineScope returns its value only after any children it launches have
     * completed. kind is 0, 1 or 2, as registered above.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun locationBody(kind: Int): Any? =
        coroutineScope(DownloadMoveCoroutine(kind, null, this) as suspend CoroutineScope.() -> Any?)

    @Suppress("UNCHECKED_CAST")
    private suspend fun fetchBody(body: NetworkFetchCoroutine): Any? =
        coroutineScope(body as suspend CoroutineScope.() -> Any?)

    /**
     * Throws ContextException(26) when appContext.reactContext is null.
     */
    fun getReactContext(): ReactApplicationContext =
        appContext.reactContext ?: throw ContextException(26)
}
