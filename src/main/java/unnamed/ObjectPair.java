/*
 * An immutable pair with value equality and a hash built from both members; toString prints one
 * element when both are equal. equals, hashCode and toString call methods on first, and equals and
 * hashCode also call them on second, so those members must not be null.
 */
package unnamed;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ObjectPair pair = (ObjectPair) obj;
        return this.first.equals(pair.first) && this.second.equals(pair.second);
    }

    @Override
    public final int hashCode() {
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        builder.append(this.first);
        // For example, ("a", "a") prints "[a]" and ("a", "b") prints "[a, b]".
        builder.append(this.first.equals(this.second) ? "" : ", " + this.second);
        builder.append("]");
        return builder.toString();
    }
}
