// Stand-in for the Expo modules runtime's coroutine functions (host runtime): `AsyncFunction(name)
// Coroutine { … }` registers an async function whose suspending body runs on the app context's
// modules queue and settles the call's promise with its value or its error.
package expo.modules.kotlin.functions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import unnamed.AsyncFunctionBuilder
import unnamed.ReturnType
import unnamed.SyncFunction

/** Adds the function: its caller's argument types, then the promise that the launched body settles. */
fun AsyncFunctionBuilder.suspending(argTypes: Array<KType>, body: suspend (Array<Any?>) -> Any?): SyncFunction {
    val module = builder.module
    return builder.add(SyncFunction(name, argTypes + typeOf<Promise>(), { args ->
        val promise = args.last() as Promise
        module.appContext.modulesQueue.launch {
            try {
                promise.resolve(ReturnType.toJs(body(args)))
            } catch (e: CodedException) {
                promise.reject(e)
            } catch (e: Throwable) {
                promise.reject(UnexpectedException(e))
            }
        }
    }, SyncFunction.ASYNC))
}

@JvmName("CoroutineWithoutArgs")
infix fun AsyncFunctionBuilder.Coroutine(body: suspend () -> Any?): SyncFunction =
    suspending(arrayOf()) { body() }

inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R): SyncFunction =
    suspending(arrayOf(typeOf<P0>())) { a -> body(a[0] as P0) }

inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1) -> R): SyncFunction =
    suspending(arrayOf(typeOf<P0>(), typeOf<P1>())) { a -> body(a[0] as P0, a[1] as P1) }

inline infix fun <reified R, reified P0, reified P1, reified P2> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1, P2) -> R): SyncFunction =
    suspending(arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }

inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1, P2, P3) -> R): SyncFunction =
    suspending(arrayOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }
