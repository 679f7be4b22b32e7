// A type of Kotlin metadata: the class it names, when it names one.
package unnamed;

public class TypeProto extends ProtoMessage {
    /** Bit of bitField set when the type names a class. */
    public static final int CLASS_NAME_BIT = 16;
    public int className;

    public boolean hasClassName() {
        return (bitField & CLASS_NAME_BIT) == CLASS_NAME_BIT;
    }
}
