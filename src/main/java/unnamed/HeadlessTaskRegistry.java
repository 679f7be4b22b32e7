// The headless JS tasks of one React context (React Native's HeadlessJsTaskContext): active task ids and the timer managers told when a task ends.
package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.JavaTimerManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class HeadlessTaskRegistry {
    /** One registry per context, held weakly (Contracts.taskContextFor). */
    public static final WeakHashMap<ReactContext, HeadlessTaskRegistry> contexts = new WeakHashMap<>();

    /** The timer managers told when a task finishes (a CopyOnWriteArraySet of JavaTimerManager). */
    public final Object listeners = new CopyOnWriteArraySet<JavaTimerManager>();
    /** Ids of the tasks started and not finished yet. */
    public final Set<Integer> activeTasks = new LinkedHashSet<>();
}
