package unnamed;

/** Listens for the binding that {@link ServiceInvoker#bindService} starts; it declares no members. */
public interface BindListener {
}
