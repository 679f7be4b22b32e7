package unnamed;

/** A mutable reference that a lambda shares with its caller (Kotlin's Ref.ObjectRef). */
public final class MutableHolder<T> {
    public T value;
}
