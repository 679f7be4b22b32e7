package unnamed;

/** What owns task nodes (constraintlayout-core's WidgetRun); a node takes its kind from its owner's type. */
public interface TaskOwner {
}
