/*
 * Wraps a short with value equality, so two instances holding 7 are equal and hash alike; getValue
 * returns it boxed as a Short.
 */
package unnamed;

public final class ShortValue extends ParenthesizedValue {
    public final short value;

    public ShortValue(short value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ShortValue)) {
            return false;
        }
        ShortValue other = (ShortValue) object;
        return value == other.value;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(value);
    }
}
