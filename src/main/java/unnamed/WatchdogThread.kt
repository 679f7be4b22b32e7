// WatchdogThread: the daemon that hands expired WatchdogTimeouts their timedOut() call (staged beside SystemFileSystem).
package unnamed

class WatchdogThread(name: String) : Thread(name) {
    override fun run() {
        while (true) {
            try {
                var timedOut: WatchdogTimeout?
                WatchdogTimeout.lock.lock()
                try {
                    timedOut = SystemFileSystem.takeNextTimeout()
                    // The idle sentinel means nothing was scheduled for the idle period: the thread ends.
                    if (timedOut === WatchdogTimeout.idleSentinel) {
                        WatchdogTimeout.idleSentinel = null
                        return
                    }
                } finally {
                    WatchdogTimeout.lock.unlock()
                }
                timedOut?.timedOut()
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
