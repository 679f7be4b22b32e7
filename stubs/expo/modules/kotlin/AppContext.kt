// Stand-in for the Expo modules runtime's AppContext and module registry (host runtime). It creates
// the modules of a ModulesProvider, calls their functions by module and function name with
// arguments as JavaScript would pass them (numbers as Double, arrays as List, objects as Map),
// settles each call's promise (a coroutine function's on the modules' coroutine queue), runs the
// modules' activity contracts and hands them the host activity's results, delivers sendEvent to the listeners of the host's callers, and runs
// the modules' lifecycle hooks when the host says.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.activityresult.ActivityResultsManager
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.NoSuchFunctionException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.modules.Module
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.activityResultCoroutine
import unnamed.EventName
import unnamed.ModuleDefinition
import unnamed.SyncFunction

class AppContext(reactContext: ReactApplicationContext, provider: ModulesProvider) {

    val reactContextHolder = WeakReference(reactContext)

    val reactContext: ReactApplicationContext?
        get() = reactContextHolder.get()

    /** The activity in front, else the application's context. */
    val contextHolder = ContextHolder()

    val currentActivity: Activity?
        get() = reactContext?.currentActivity

    /** The app's permissions, while its context is there. */
    val permissions: expo.modules.interfaces.permissions.Permissions?
        get() = reactContext?.let { expo.modules.interfaces.permissions.Permissions(it) }

    inner class ContextHolder {
        fun currentContext(): Context? = currentActivity ?: reactContext
    }

    private class Holder(val module: Module, val definition: ModuleDefinition)

    private val modules = LinkedHashMap<String, Holder>()
    private val listeners = CopyOnWriteArrayList<Triple<String, String, (Map<String, Any?>?) -> Unit>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val background: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "expo.modules.AsyncFunctionQueue").apply { isDaemon = true }
    }

    /** Where coroutine functions run. */
    val modulesQueue = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The modules' activity contracts and their launches. */
    val activityResultsManager = ActivityResultsManager(this)

    init {
        for (moduleClass in provider.getModulesList()) {
            val module = moduleClass.getDeclaredConstructor().newInstance()
            module.appContext = this
            val definition = module.definition()
            modules[definition.name] = Holder(module, definition)
        }
        fire(EventName.MODULE_CREATE)
        for (holder in modules.values) {
            holder.definition.activityContracts?.invoke(activityResultsManager.caller)
        }
        activityResultsManager.pending.complete(Unit)
    }

    val moduleNames: Set<String>
        get() = modules.keys

    fun module(name: String): Module? = modules[name]?.module

    /**
     * Calls a module's function as JavaScript would. The future completes with the function's
     * value, or exceptionally with a [CodedException] when the call is rejected.
     */
    fun call(moduleName: String, functionName: String, vararg args: Any?): CompletableFuture<Any?> {
        val result = CompletableFuture<Any?>()
        val promise = object : Promise {
            override fun resolve(value: Any?) {
                result.complete(value)
            }

            override fun reject(code: String, message: String?, cause: Throwable?) {
                result.completeExceptionally(CodedException(code, message, cause))
            }
        }
        val function = modules[moduleName]?.definition?.functions?.get(functionName)
        if (function == null) {
            promise.reject(NoSuchFunctionException("$moduleName.$functionName is not a function"))
            return result
        }
        val run = Runnable {
            try {
                function.call(args.toList(), promise, this)
            } catch (e: CodedException) {
                promise.reject(e)
            } catch (e: Throwable) {
                promise.reject(UnexpectedException(e))
            }
        }
        when {
            // A sync function already on the main looper runs at once; other main-queue work is posted.
            function.queue == Queues.MAIN &&
                (function.kind == SyncFunction.ASYNC || Looper.myLooper() != Looper.getMainLooper()) -> mainHandler.post(run)
            function.kind == SyncFunction.ASYNC -> background.execute(run)
            else -> run.run()
        }
        return result
    }

    /** Reads a module's property, as JavaScript would. */
    fun getProperty(moduleName: String, propertyName: String): Any? {
        val property = modules[moduleName]?.definition?.properties?.get(propertyName)
            ?: throw NoSuchFunctionException("$moduleName.$propertyName is not a property")
        return property.get()
    }

    fun addListener(moduleName: String, eventName: String, listener: (Map<String, Any?>?) -> Unit) {
        listeners.add(Triple(moduleName, eventName, listener))
    }

    internal fun emit(module: Module, eventName: String, body: Map<String, Any?>?) {
        val name = modules.entries.firstOrNull { it.value.module === module }?.key ?: return
        for ((moduleName, event, listener) in listeners) {
            if (moduleName == name && event == eventName) {
                listener(body)
            }
        }
    }

    fun onHostResume(activity: Activity) {
        reactContext?.onHostResume(activity)
        fire(EventName.ACTIVITY_ENTERS_FOREGROUND)
    }

    fun onHostPause() {
        fire(EventName.ACTIVITY_ENTERS_BACKGROUND)
    }

    fun onHostDestroy() {
        fire(EventName.ACTIVITY_DESTROYS)
        reactContext?.onHostResume(null)
    }

    /** The host activity's result of an activity it started for a module's contract. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        modulesQueue.launch { activityResultsManager.activityResultCoroutine(requestCode, resultCode, data) }
    }

    /** Runs the modules' OnDestroy, drops the listeners and shuts the background queue. */
    fun destroy() {
        fire(EventName.MODULE_DESTROY)
        listeners.clear()
        background.shutdown()
        modulesQueue.cancel()
    }

    private fun fire(event: EventName) {
        for (holder in modules.values) {
            holder.definition.eventListeners[event]?.body?.invoke()
        }
    }
}
