// An annotation argument that is an enum entry: the enum class and the entry's name.
package unnamed;

public final class EnumArgument extends ArgumentValue {
    public final ClassKey enumClass;
    public final Identifier entryName;

    public EnumArgument(ClassKey enumClass, Identifier entryName) {
        super(entryName);
        this.enumClass = enumClass;
        this.entryName = entryName;
    }
}
