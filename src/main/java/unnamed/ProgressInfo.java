package unnamed;

/** A Kotlin class declaration as reflection describes it. */
public interface ProgressInfo {
}
