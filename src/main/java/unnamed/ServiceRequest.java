package unnamed;

/** A request that a {@link ServiceInvoker} invokes or binds with; it declares no members. */
public interface ServiceRequest {
}
