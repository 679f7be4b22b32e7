package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CancelRegistry {
  public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

  /**
   * Throws NullPointerException on a null id. A registered entry would be cast to a type of which
   * no instance is ever made, so it fails (R8's outlined throw, Notifier.fail).
   */
  public final void signalIfRegistered(String requestId) {
    requestId.getClass();
    if (entries.get(requestId) == null) return;
    Notifier.fail();
  }
}
