package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The server tasks that the page registered. */
object RegistryStore {
  private val pending = ConcurrentHashMap.newKeySet<String>()

  @JvmStatic
  fun registerPendingTask(task: String) {
    pending.add(task)
  }
}
