/*
 * Wraps one insertion-ordered LinkedHashMap; both branches of the constructor's switch create the
 * same empty map.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder<K, V> {
  public final LinkedHashMap<K, V> map;

  public LinkedMapHolder(int i) {
    switch (i) {
      case 1:
        this.map = new LinkedHashMap();
        break;
      default:
        this.map = new LinkedHashMap();
        break;
    }
  }
}
