package unnamed;

/** Where an AtomicLazyRef's creation stands. */
public enum CreationState {
    Init,
    Creating,
    Success,
    Failure
}
