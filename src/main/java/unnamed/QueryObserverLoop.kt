package unnamed

import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

// The loop of an observed query: while observing its tables, runs the query at each invalidation and sends the result.
class QueryObserverLoop(
    private val database: RoomDatabase,
    private val observer: InvalidationChannelObserver,
    private val results: Channel<Unit>,
    private val query: Callable<Any?>,
    private val state: SendChannel<Any?>,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        database.invalidationTracker.addObserver(observer)
        try {
            for (signal in results) state.send(query.call())
        } finally {
            database.invalidationTracker.removeObserver(observer)
            state.close()
        }
    }
}
