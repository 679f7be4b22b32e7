package unnamed;

/**
 * expo-task-manager's callback that a task's execution reports its end to. Nothing calls it yet.
 */
public interface TaskCallback {
}
