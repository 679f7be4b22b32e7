package unnamed;

/** The primary-axis owner of task nodes (constraintlayout-core's HorizontalWidgetRun): its DeferredTasks are kind 2. */
public interface PrimaryTaskOwner extends TaskOwner {
}
