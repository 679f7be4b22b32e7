package unnamed;

/** A mutable int that a lambda and its caller share (Kotlin's Ref.IntRef). */
public final class IntHolder {
    public int value;
}
