package unnamed;

import java.util.ArrayList;

/** A node of a task graph (constraintlayout-core's DependencyNode): resolves to a result and tells the listeners that depend on it. */
public abstract class TaskNode {
    public final TaskOwner owner;
    /** What the node stands for; subclasses set it from their owner. */
    public int kind;
    public boolean resolved;
    public int result;
    /** Who hears of the result. Inside subclasses TaskListener names the nested interface below, not Fresco's listener. */
    public final ArrayList<TaskListener> listeners = new ArrayList<>();

    public TaskNode(TaskOwner owner) {
        this.owner = owner;
    }

    /** Resolves the node with its result and notifies the listeners. */
    public abstract void complete(int errorCode);

    /** Depends on a task node and hears when it resolves (constraintlayout's Dependency). */
    public interface TaskListener {
        void onResolved(TaskNode node);
    }
}
