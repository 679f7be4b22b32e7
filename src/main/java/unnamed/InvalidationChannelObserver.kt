package unnamed

import androidx.room.InvalidationTracker
import kotlinx.coroutines.channels.Channel

// Room's table observer of a flow query: a change to one of its tables asks the query to run again.
class InvalidationChannelObserver(tables: Array<String>, private val results: Channel<Unit>) : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
        results.trySend(Unit)
    }
}
