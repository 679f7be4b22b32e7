// The value of one annotation argument, as Kotlin reflection reads it from a compiled class.
package unnamed;

public abstract class ArgumentValue {
    public final Object value;

    protected ArgumentValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
