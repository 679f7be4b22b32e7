// WatchdogTimeout: an okio Timeout scheduled on the watchdog's heap (SystemFileSystem.scheduleTimeout / takeNextTimeout).
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import okio.Timeout

open class WatchdogTimeout : Timeout() {
    /** System.nanoTime() at which this timeout fires. */
    @JvmField
    var timeoutAt = 0L

    /** 2 once timed out. */
    @JvmField
    var state = 0

    /** The slot in [queue]; 0 when not in it. */
    @JvmField
    var heapIndex = 0

    /** Called on the watchdog thread once this timeout has fired; what it does is the subclass's. */
    open fun timedOut() {}

    /** A binary min-heap on timeoutAt, 1-based: slot 0 is never used. */
    class TimeoutHeap {
        @JvmField
        var array: Array<WatchdogTimeout?> = arrayOfNulls(8)

        @JvmField
        var size = 0

        /** Puts node in slot index and moves it up while it fires before its parent. */
        fun insertAt(index: Int, node: WatchdogTimeout) {
            var i = index
            while (i > 1) {
                val parent = array[i / 2]!!
                if (parent.timeoutAt <= node.timeoutAt) break
                place(i, parent)
                i /= 2
            }
            place(i, node)
        }

        /** Takes node out, filling its slot with the last node, moved down or up to keep the order. */
        fun remove(node: WatchdogTimeout) {
            val index = node.heapIndex
            if (index == 0) return
            val last = array[size]!!
            array[size] = null
            size--
            node.heapIndex = 0
            if (last === node) return
            var i = index
            while (true) {
                var child = i * 2
                if (child > size) break
                if (child + 1 <= size && array[child + 1]!!.timeoutAt < array[child]!!.timeoutAt) child++
                if (last.timeoutAt <= array[child]!!.timeoutAt) break
                place(i, array[child]!!)
                i = child
            }
            insertAt(i, last)
        }

        private fun place(index: Int, node: WatchdogTimeout) {
            array[index] = node
            node.heapIndex = index
        }
    }

    companion object {
        @JvmField
        val lock = ReentrantLock()

        @JvmField
        val condition = lock.newCondition()

        @JvmField
        val queue = TimeoutHeap()

        @JvmField
        val idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60)

        @JvmField
        val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)

        /** Set while the watchdog thread runs; handed out when it has been idle for idleTimeoutMillis. */
        @JvmField
        var idleSentinel: WatchdogTimeout? = null
    }
}
