// An annotation argument that is a JVM constant: a boxed primitive, a string, a primitive array, or null.
package unnamed;

public final class ConstantArgument extends ArgumentValue {
    public ConstantArgument(Object value) {
        super(value);
    }
}
