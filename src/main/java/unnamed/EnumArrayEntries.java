/*
 * Exposes an array of enum constants as a read-only list whose lookups use ordinals instead of
 * scanning. Lookups work only when the array is in ordinal order, so that entries[i].ordinal() is
 * i. contains, indexOf and lastIndexOf each check just the slot at the value's ordinal and compare
 * by identity.
 */
package unnamed;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;

public final class EnumArrayEntries extends AbstractList implements EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumArrayEntries(Enum[] entries) {
        super();
        // Throws on a null array.
        entries.getClass();
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object value) {
        // Non-enum values, including null, are never contained.
        if (value instanceof Enum) {
            Enum entry = (Enum) value;
            int ordinal = entry.ordinal();
            // an enum of another type may have an ordinal outside this array
            Enum found = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
            // Because the comparison is by identity, a constant of another enum class with the
            // same ordinal is not found.
            return found == entry;
        }

        return false;
    }

    @Override
    public final Object get(int index) {
        int size = this.entries.length;
        // For an index outside 0 to size-1, the index and size are put into a message that is
        // passed to ErrorLog.indexError.
        if (0 <= index && index < size) {
            return this.entries[index];
        } else {
            ErrorLog.indexError(HashUtil.checkRange(index, size, "index: ", ", size: "));
        }
        return null;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object value) {
        if (!(value instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) value;
        int ordinal = entry.ordinal();
        Enum found = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
        return found != entry ? -1 : ordinal;
    }

    /**
     * Gives the same result as indexOf, since only the slot at the ordinal is examined.
     */
    @Override
    public final int lastIndexOf(Object value) {
        if (!(value instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) value;
        int ordinal = entry.ordinal();
        Enum found = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
        return found != entry ? -1 : ordinal;
    }
}
