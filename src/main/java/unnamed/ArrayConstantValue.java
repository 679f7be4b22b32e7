package unnamed;

import java.util.List;

/** An array annotation argument: its elements, and what gives the array's type in a module. */
public final class ArrayConstantValue {
    public final List elements;
    public final ImportsFactory typeFactory;

    public ArrayConstantValue(List elements, ImportsFactory typeFactory) {
        this.elements = elements;
        this.typeFactory = typeFactory;
    }
}
