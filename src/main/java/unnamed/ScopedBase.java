package unnamed;

/** A value that belongs to a Kotlin class, such as its receiver. */
public abstract class ScopedBase {
    public final ClassDescriptor descriptor;

    public ScopedBase(ClassDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
