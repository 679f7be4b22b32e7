package unnamed;

/**
 * expo-task-manager's consumer of a task: what runs the task when it fires. Nothing calls it yet.
 */
public interface JobConsumer {
}
