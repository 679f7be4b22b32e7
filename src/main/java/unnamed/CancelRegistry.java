/*
 * Calls Notifier.signal only when the given request id has an entry in the concurrent map; a null
 * id throws.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CancelRegistry {
  public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

  public final void signalIfRegistered(String requestId) {
    requestId.getClass();
    if (entries.get(requestId) == null) return;
    Notifier.signal();
  }
}
