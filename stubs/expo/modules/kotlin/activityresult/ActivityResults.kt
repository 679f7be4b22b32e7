// Stand-in for the Expo modules runtime's activity-result machinery (host runtime): contracts that
// modules register, launchers that start the contract's activity for result from the activity in
// front and suspend until its result comes back through the host activity's onActivityResult.
package expo.modules.kotlin.activityresult

import android.content.Context
import android.content.Intent
import expo.modules.kotlin.AppContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityResultListener
import unnamed.ResultOwner

/** Turns an input into the intent to start, and the activity's result into the output. */
interface AppContextActivityResultContract<I, O> {
    fun createIntent(context: Context, input: I): Intent

    fun parseResult(input: I, resultCode: Int, intent: Intent?): O
}

/** Starts a registered contract's activity and suspends until its result. */
class AppContextActivityResultLauncher<I, O>(
    private val manager: ActivityResultsManager,
    private val requestCode: Int,
    private val contract: AppContextActivityResultContract<I, O>,
) {
    suspend fun launch(input: I): O {
        val result = manager.expect(requestCode)
        withContext(Dispatchers.Main) {
            val activity = manager.appContext.currentActivity ?: throw IllegalStateException("No activity to start for a result")
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
        }
        val (resultCode, data) = result.await()
        return contract.parseResult(input, resultCode, data)
    }
}

/** What a module's RegisterActivityContracts block runs on. */
class AppContextActivityResultCaller(private val manager: ActivityResultsManager) {
    fun <I, O> registerForActivityResult(contract: AppContextActivityResultContract<I, O>): AppContextActivityResultLauncher<I, O> =
        AppContextActivityResultLauncher(manager, manager.nextRequestCode.getAndIncrement(), contract)
}

/**
 * The app context's registry of launched contracts; ready once the modules' contracts are
 * registered, and the listener that the host's activity results go to.
 */
class ActivityResultsManager(val appContext: AppContext) : ResultOwner, ActivityResultListener {
    internal val nextRequestCode = AtomicInteger(0x1E00)
    private val waiting = ConcurrentHashMap<Int, CompletableDeferred<Pair<Int, Intent?>>>()

    override val pending = CompletableDeferred<Unit>()

    override val listener: ActivityResultListener
        get() = this

    val caller = AppContextActivityResultCaller(this)

    internal fun expect(requestCode: Int): CompletableDeferred<Pair<Int, Intent?>> =
        CompletableDeferred<Pair<Int, Intent?>>().also { waiting[requestCode] = it }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        waiting.remove(requestCode)?.complete(resultCode to data)
    }
}
