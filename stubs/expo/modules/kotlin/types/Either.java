// Stand-in for the Expo modules runtime's Either (host runtime): an argument that JS may pass as one of two types.
package expo.modules.kotlin.types;

public class Either<FirstType, SecondType> {
    public final Object value;

    public Either(Object value) {
        this.value = value;
    }

    /** Whether the value is of the type. */
    public boolean is(Class<?> type) {
        return type.isInstance(value);
    }

    @SuppressWarnings("unchecked")
    public FirstType first() {
        return (FirstType) value;
    }

    @SuppressWarnings("unchecked")
    public SecondType second() {
        return (SecondType) value;
    }
}
