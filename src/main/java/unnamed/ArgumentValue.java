// The value of one annotation argument, as Kotlin reflection reads it from a compiled class.
package unnamed;

public abstract class ArgumentValue extends ValueHolder {
    protected ArgumentValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
