package unnamed;

/** A context receiver that names the class it is reached through. */
public interface HandleSource {
    ClassDescriptor getHandle();
}
