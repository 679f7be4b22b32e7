package unnamed;

/** Makes the object an AtomicLazyRef holds; a RuntimeException means creation failed. */
public interface ObjectFactory {
    Object create();
}
