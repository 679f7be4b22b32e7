package unnamed;

/** The kind of React Native view manager a module's view takes: a plain view, or a view group. */
public enum ViewType {
    SIMPLE,
    GROUP,
}
