/*
 * The empty ValueArray as one shared instance: getCount is 0, hasValue is false and iteration
 * yields nothing, while every typed getter throws IndexOutOfBoundsException naming the index.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** The empty ValueArray: no values, so every index is out of range. */
public final class EmptyArray implements ValueArray {
    public static final EmptyArray INSTANCE = new EmptyArray();

    private EmptyArray() {
    }

    /**
     * Builds rather than throws, so each getter throws it itself; index 3 gives "Index 3 out of
     * range for an empty array".
     */
    private static IndexOutOfBoundsException outOfRange(int index) {
        return new IndexOutOfBoundsException("Index " + index + " out of range for an empty array");
    }

    @Override
    public boolean getBoolean(int index) {
        throw outOfRange(index);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public double getDouble(int index) {
        throw outOfRange(index);
    }

    @Override
    public int getInt(int index) {
        throw outOfRange(index);
    }

    @Override
    public ValueArray getArray(int index) {
        throw outOfRange(index);
    }

    @Override
    public String getString(int index) {
        throw outOfRange(index);
    }

    @Override
    public boolean hasValue(int index) {
        // Answers false for any index, negative ones included, without throwing.
        return false;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
