// An annotation argument that is an array: its element values in order.
package unnamed;

import java.util.List;

public final class ArrayArgument extends ArgumentValue {
    public ArrayArgument(List elements) {
        super(elements);
    }
}
