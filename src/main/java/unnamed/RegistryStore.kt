package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The server tasks that the page registered and that wait to run. */
object RegistryStore {
  private val pending = ConcurrentHashMap.newKeySet<String>()

  @JvmStatic
  fun registerPendingTask(task: String) {
    pending.add(task)
  }

  @JvmStatic
  fun pendingTasks(): Set<String> = pending.toSet()
}
