// The work behind a future made by Target.toFuture: runs a block on an executor (opcode 4) or in a coroutine (opcode 3).
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FutureBody(private val opcode: Int, private val target: Any, private val arg: Any, private val extra: Any) {

    /** Starts the work that completes [owner]; returns the tag that describes the pending future (the tag given, or the coroutine's job). */
    fun attachCompleter(owner: FutureOwner): Any? {
        if (opcode == 4) {
            // target is the executor, arg the block and extra the tag; a cancelled future skips
            // a block that has not started yet.
            val cancelled = AtomicBoolean(false)
            owner.addCancellationListener({ cancelled.set(true) }, Runnable::run)
            (target as Executor).execute {
                if (!cancelled.get()) {
                    try {
                        owner.set((arg as Thunk).invoke())
                    } catch (t: Throwable) {
                        owner.setException(t)
                    }
                }
            }
            return extra
        }
        // target is the coroutine context, arg how to start and extra the suspending block;
        // cancelling the future cancels the context's job.
        val context = target as CoroutineContext
        val job = context[Job]
        owner.addCancellationListener({ job?.cancel() }, Runnable::run)
        @Suppress("UNCHECKED_CAST")
        val block = extra as suspend CoroutineScope.() -> Any?
        return CoroutineScope(context).launch(start = arg as CoroutineStart) {
            try {
                owner.set(block())
            } catch (e: CancellationException) {
                owner.setCancelled()
            } catch (t: Throwable) {
                owner.setException(t)
            }
        }
    }
}
