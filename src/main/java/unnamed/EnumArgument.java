// An annotation argument that is an enum entry: the entry's name.
package unnamed;

public final class EnumArgument extends ArgumentValue {
    public final Identifier entryName;

    public EnumArgument(ClassKey enumClass, Identifier entryName) {
        super(entryName);
        this.entryName = entryName;
    }
}
