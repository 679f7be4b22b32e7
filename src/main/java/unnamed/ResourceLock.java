package unnamed;

/** The object a ResourceHolder's users synchronize on (its {@code lock}); it declares no members. */
public final class ResourceLock {
}
