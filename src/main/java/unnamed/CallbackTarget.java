package unnamed;

/** What a TargetWrapper is made around. */
public interface CallbackTarget {
}
