/*
 * Abstract base that keeps observers in a LinkedHashSet, which preserves insertion order and
 * ignores duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ObservableSet {

   public final LinkedHashSet _observers = new LinkedHashSet<>();
}
