package unnamed;

/** The handle of the listeners a {@link ListenerRegistry} currently holds; it declares no members. */
public interface ListenerHandle {
}
