package unnamed

import android.os.Trace
import expo.modules.kotlin.Promise
import expo.modules.kotlin.Queues
import expo.modules.kotlin.exception.InvalidArgumentsException
import expo.modules.kotlin.modules.Module
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/*
 * The module definition DSL of the Expo modules runtime, merged into the app: a module's name,
 * functions, properties, events and lifecycle hooks, which the host reads to call the module.
 */

/** What a module hands the host: its name, functions, properties, events and lifecycle hooks. */
class ModuleDefinition(
    val name: String,
    val functions: Map<String, SyncFunction>,
    val properties: Map<String, ModuleProperty>,
    val events: List<String>,
    val eventListeners: Map<EventName, ModuleEventListener>,
)

/** Builds a module's definition, traced like every other. */
fun Module.ModuleDefinition(block: ModuleBuilder.() -> Unit): ModuleDefinition =
    ModuleBuilder(this, true).apply(block).build()

/** The moments in a module's life that it can hook. */
enum class EventName {
    MODULE_CREATE,
    MODULE_DESTROY,
    ACTIVITY_ENTERS_FOREGROUND,
    ACTIVITY_ENTERS_BACKGROUND,
    ACTIVITY_DESTROYS,
}

/** Where a function runs; the host's queues. */
typealias MethodThread = Queues

class ModuleEventListener(val event: EventName, val body: () -> Unit)

/**
 * A function of a module. The host calls it with the caller's arguments, which are converted to
 * [argTypes]; a last argument of type [Promise] is not the caller's but the call's own promise,
 * which the body settles. [kind] is [SYNC] for a function that answers at once on the caller's
 * thread, [ASYNC] for one that answers through its promise on [queue] (the host's background
 * queue when null).
 */
class SyncFunction(
    val name: String,
    val argTypes: Array<KType>,
    val body: (Array<Any?>) -> Any?,
    val kind: Int,
) {
    var queue: Queues? = null

    fun runOnQueue(queue: Queues): SyncFunction = apply { this.queue = queue }

    /** Converts the caller's arguments, runs the body and settles the promise with its value. */
    fun call(args: List<Any?>, promise: Promise) {
        val takesPromise = argTypes.lastOrNull()?.classifier == Promise::class
        val declared = if (takesPromise) argTypes.size - 1 else argTypes.size
        // Missing trailing arguments are allowed only where the type takes null.
        if (args.size > declared || (args.size until declared).any { !argTypes[it].isMarkedNullable }) {
            throw InvalidArgumentsException("$name received ${args.size} arguments, but $declared were expected")
        }
        val converted = arrayOfNulls<Any?>(argTypes.size)
        for (i in 0 until declared) {
            converted[i] = convertArgument(args.getOrNull(i), argTypes[i], i)
        }
        if (takesPromise) {
            converted[declared] = promise
            body(converted)
        } else {
            promise.resolve(ReturnType.toJs(body(converted)))
        }
    }

    private fun convertArgument(value: Any?, type: KType, index: Int): Any? {
        if (value == null) {
            if (type.isMarkedNullable) return null
            throw InvalidArgumentsException("Argument $index of $name can't be null")
        }
        val target = (type.classifier as? KClass<*>)?.javaObjectType ?: return value
        val converted: Any? = when {
            target.isInstance(value) -> value
            value is Number && target == java.lang.Integer::class.java -> value.toInt()
            value is Number && target == java.lang.Long::class.java -> value.toLong()
            value is Number && target == java.lang.Double::class.java -> value.toDouble()
            value is Number && target == java.lang.Float::class.java -> value.toFloat()
            value is String && target.isEnum -> target.enumConstants.firstOrNull { (it as Enum<*>).name == value }
            else -> null
        }
        return converted ?: throw InvalidArgumentsException(
            "Argument $index of $name is a ${value.javaClass.simpleName}, not a ${target.simpleName}",
        )
    }

    companion object {
        const val ASYNC = 0
        const val SYNC = 1
    }
}

/** A module's property: its getter runs on each read. */
class ModuleProperty(
    val name: String,
    val argTypes: Array<KType>,
    val type: ReturnType,
    val getter: (Array<Any?>) -> Any?,
) {
    fun get(): Any? = type.convert(getter(arrayOfNulls(0)))
}

/**
 * Builds a module's definition; the DSL's receiver. With [traced], [build] runs in a trace section
 * named after the module, as a hand-built definition opens itself.
 */
class ModuleBuilder(val module: Module, private val traced: Boolean) {
    var name: String? = null
    val functions = LinkedHashMap<String, SyncFunction>()
    val properties = LinkedHashMap<String, ModuleProperty>()
    val eventListeners = LinkedHashMap<EventName, ModuleEventListener>()
    private val eventNames = ArrayList<String>()

    fun events(vararg names: String) {
        eventNames.addAll(names)
    }

    fun build(): ModuleDefinition {
        if (traced) Tracing.beginModuleSection(".ModuleDefinition", "[ExpoModulesCore] ", module.javaClass)
        try {
            val moduleName = name ?: module.javaClass.simpleName
            return ModuleDefinition(moduleName, LinkedHashMap(functions), LinkedHashMap(properties), ArrayList(eventNames), LinkedHashMap(eventListeners))
        } finally {
            if (traced) Trace.endSection()
        }
    }

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) = events(*names)

    fun add(function: SyncFunction): SyncFunction = function.also { functions[it.name] = it }

    private fun on(event: EventName, body: () -> Unit) {
        eventListeners[event] = ModuleEventListener(event, body)
    }

    fun OnCreate(body: () -> Unit) = on(EventName.MODULE_CREATE, body)

    fun OnDestroy(body: () -> Unit) = on(EventName.MODULE_DESTROY, body)

    fun OnActivityEntersForeground(body: () -> Unit) = on(EventName.ACTIVITY_ENTERS_FOREGROUND, body)

    fun OnActivityEntersBackground(body: () -> Unit) = on(EventName.ACTIVITY_ENTERS_BACKGROUND, body)

    fun OnActivityDestroys(body: () -> Unit) = on(EventName.ACTIVITY_DESTROYS, body)

    // Not generic, so a lambda without parameters picks it over the one-argument forms.
    @JvmName("FunctionWithoutArgs")
    inline fun Function(name: String, crossinline body: () -> Any?): SyncFunction =
        add(SyncFunction(name, arrayOf(), { a -> body() }, SyncFunction.SYNC))

    inline fun <reified R> Function(name: String, crossinline body: () -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(), { a -> body() }, SyncFunction.SYNC))

    inline fun <reified R, reified P0> Function(name: String, crossinline body: (p0: P0) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>()), { a -> body(a[0] as P0) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (p0: P0, p1: P1) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>()), { a -> body(a[0] as P0, a[1] as P1) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, crossinline body: (p0: P0, p1: P1, p2: P2) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3> Function(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> Function(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3, p4: P4) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4, reified P5> Function(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3, p4: P4, p5: P5) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>(), typeOf<P5>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as P5) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4, reified P5, reified P6> Function(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>(), typeOf<P5>(), typeOf<P6>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as P5, a[6] as P6) }, SyncFunction.SYNC))

    // Not generic, so a lambda without parameters picks it over the one-argument forms.
    @JvmName("AsyncFunctionWithoutArgs")
    inline fun AsyncFunction(name: String, crossinline body: () -> Any?): SyncFunction =
        add(SyncFunction(name, arrayOf(), { a -> body() }, SyncFunction.ASYNC))

    inline fun <reified R> AsyncFunction(name: String, crossinline body: () -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(), { a -> body() }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (p0: P0) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>()), { a -> body(a[0] as P0) }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (p0: P0, p1: P1) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>()), { a -> body(a[0] as P0, a[1] as P1) }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (p0: P0, p1: P1, p2: P2) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> AsyncFunction(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3, p4: P4) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4) }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4, reified P5> AsyncFunction(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3, p4: P4, p5: P5) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>(), typeOf<P5>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as P5) }, SyncFunction.ASYNC))

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4, reified P5, reified P6> AsyncFunction(name: String, crossinline body: (p0: P0, p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>(), typeOf<P5>(), typeOf<P6>()), { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as P5, a[6] as P6) }, SyncFunction.ASYNC))
}
