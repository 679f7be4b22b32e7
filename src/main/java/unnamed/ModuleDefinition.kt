package unnamed

import android.os.Trace
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.Queues
import expo.modules.kotlin.activityresult.AppContextActivityResultCaller
import expo.modules.kotlin.exception.InvalidArgumentsException
import expo.modules.kotlin.jni.ExpectedType
import expo.modules.kotlin.jni.SingleType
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
    val activityContracts: (AppContextActivityResultCaller.() -> Unit)? = null,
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
    fun call(args: List<Any?>, promise: Promise, appContext: AppContext) {
        val takesPromise = argTypes.lastOrNull()?.classifier == Promise::class
        val declared = if (takesPromise) argTypes.size - 1 else argTypes.size
        // Missing trailing arguments are allowed only where the type takes null or undefined.
        if (args.size > declared || (args.size until declared).any { !argTypes[it].isMarkedNullable && argTypes[it].classifier != ValueOrUndefined::class }) {
            throw InvalidArgumentsException("$name received ${args.size} arguments, but $declared were expected")
        }
        val converted = arrayOfNulls<Any?>(argTypes.size)
        for (i in 0 until declared) {
            val type = argTypes[i]
            val value = if (i < args.size) args[i] else if (type.classifier == ValueOrUndefined::class) UndefinedValue else null
            converted[i] = ConverterFactory("Argument $i of $name").create(type).convert(value, appContext, false)
        }
        if (takesPromise) {
            converted[declared] = promise
            body(converted)
        } else {
            promise.resolve(ReturnType.toJs(body(converted)))
        }
    }

    companion object {
        const val ASYNC = 0
        const val SYNC = 1
    }
}

/** An argument that the caller may leave out (undefined), which is not the same as passing null. */
sealed class ValueOrUndefined<out T>

object UndefinedValue : ValueOrUndefined<Nothing>()

class DefinedValue<T>(val value: T) : ValueOrUndefined<T>()

/** The kinds of value that a converter tells the JavaScript side it expects. */
enum class SingleKind {
    ANY,
    NUMBER,
    STRING,
    BOOLEAN,
    NULLABLE,
    VALUE_OR_UNDEFINED,
}

/** The type arguments of an argument's type: [UndefinedType] none, [ListType] these, [OptionalType] a star. */
sealed class TypeSpec {
    companion object {
        fun of(type: KType): TypeSpec =
            if (type.arguments.isEmpty()) UndefinedType
            else ListType(type.arguments.mapTo(ArrayList()) { projection -> projection.type?.let { of(it) } ?: OptionalType })
    }
}

object UndefinedType : TypeSpec()

class ListType(@JvmField val types: ArrayList<TypeSpec>) : TypeSpec()

object OptionalType : TypeSpec()

/** An argument's type as the converter factory takes it: the shape of its type arguments, and the type itself. */
class ConvertedArgument(@JvmField val type: TypeSpec, private val kTypeOf: () -> KType) {
    val kType: KType
        get() = kTypeOf()
}

/** Type argument [index] of [owner]'s type ([kind] 1: a type argument); a star projection is any value. */
class ElementConverter(val index: Int, val kind: Int, val owner: ConvertedArgument) : () -> KType {
    override fun invoke(): KType = owner.kType.arguments[index].type ?: typeOf<Any?>()
}

/**
 * Makes the converter of a function's argument, [description] naming it in errors: a nullable type
 * takes null, a [ValueOrUndefined] takes undefined, and the rest converts to the plain type.
 */
class ConverterFactory(private val description: String) {
    fun create(argument: ConvertedArgument): ArgumentConverter = create(argument.kType)

    fun create(type: KType): ArgumentConverter {
        val classifier = type.classifier as? KClass<*>
        val converter = if (classifier == ValueOrUndefined::class) {
            OptionalArgumentConverter(this, ConvertedArgument(TypeSpec.of(type)) { type })
        } else {
            ValueConverter(classifier?.javaObjectType, description)
        }
        return if (type.isMarkedNullable) OptionalArgumentConverter(converter) else converter
    }
}

/** Converts a caller's value to [target]: JavaScript's numbers to the number type, a string to an enum constant. */
class ValueConverter(private val target: Class<*>?, private val description: String) : ArgumentConverter {
    override fun isNullable(): Boolean = false

    override fun convert(jsArg: Any?, holder: AppContext, strict: Boolean): Any? {
        val value = jsArg ?: throw InvalidArgumentsException("$description can't be null")
        val target = target ?: return value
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
            "$description is a ${value.javaClass.simpleName}, not a ${target.simpleName}",
        )
    }

    override fun getExpectedType(): ExpectedType = ExpectedType(
        SingleType(
            when {
                target == null -> SingleKind.ANY
                Number::class.java.isAssignableFrom(target) -> SingleKind.NUMBER
                target == String::class.java || target.isEnum -> SingleKind.STRING
                target == java.lang.Boolean::class.java -> SingleKind.BOOLEAN
                else -> SingleKind.ANY
            },
        ),
    )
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
    private var activityContracts: (AppContextActivityResultCaller.() -> Unit)? = null

    fun events(vararg names: String) {
        eventNames.addAll(names)
    }

    fun build(): ModuleDefinition {
        if (traced) Tracing.beginModuleSection(".ModuleDefinition", "[ExpoModulesCore] ", module.javaClass)
        try {
            val moduleName = name ?: module.javaClass.simpleName
            return ModuleDefinition(moduleName, LinkedHashMap(functions), LinkedHashMap(properties), ArrayList(eventNames), LinkedHashMap(eventListeners), activityContracts)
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

    fun OnDestroy(body: () -> Unit) = on(EventName.MODULE_DESTROY, body)

    fun OnActivityEntersForeground(body: () -> Unit) = on(EventName.ACTIVITY_ENTERS_FOREGROUND, body)

    fun OnActivityEntersBackground(body: () -> Unit) = on(EventName.ACTIVITY_ENTERS_BACKGROUND, body)

    // Not generic, so that a lambda without parameters picks it over the one-argument form.
    @JvmName("FunctionWithoutArgs")
    inline fun Function(name: String, crossinline body: () -> Any?): SyncFunction =
        add(SyncFunction(name, arrayOf(), { body() }, SyncFunction.SYNC))

    inline fun <reified R, reified P0> Function(name: String, crossinline body: (p0: P0) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>()), { a -> body(a[0] as P0) }, SyncFunction.SYNC))

    inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (p0: P0, p1: P1) -> R): SyncFunction =
        add(SyncFunction(name, arrayOf(typeOf<P0>(), typeOf<P1>()), { a -> body(a[0] as P0, a[1] as P1) }, SyncFunction.SYNC))

    /** Registers the module's activity contracts, run once the host has created the modules. */
    fun RegisterActivityContracts(body: AppContextActivityResultCaller.() -> Unit) {
        activityContracts = body
    }

    /** An async function whose body is given next, as a coroutine (`AsyncFunction("f") Coroutine { … }`). */
    fun AsyncFunction(name: String): AsyncFunctionBuilder = AsyncFunctionBuilder(this, name)

    // Not generic, so that a lambda without parameters picks it over the one-argument form.
    @JvmName("AsyncFunctionWithoutArgs")
    inline fun AsyncFunction(name: String, crossinline body: () -> Any?): SyncFunction =
        add(SyncFunction(name, arrayOf(), { body() }, SyncFunction.ASYNC))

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
}

/** An async function named but not yet given its body. */
class AsyncFunctionBuilder(val builder: ModuleBuilder, val name: String)
