/*
 * Holds one fixed value alongside the ClassDescriptor kept by ScopedBase.
 */
package unnamed;

public final class ScopedValue extends ScopedBase {
    public final Object value;

    public ScopedValue(ClassDescriptor descriptor, Object value) {
        super(descriptor);
        this.value = value;
    }
}
