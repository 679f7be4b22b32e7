package unnamed;

/** The markers a LazyValueImpl holds before its value is there. */
public enum LazyState {
    NOT_COMPUTED, COMPUTING
}
