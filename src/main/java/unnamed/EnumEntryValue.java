package unnamed;

/** An annotation argument that names an entry of an enum class. */
public final class EnumEntryValue {
    public final EnumClassValue enumClass;
    public final Identifier entryName;

    public EnumEntryValue(EnumClassValue enumClass, Identifier entryName) {
        this.enumClass = enumClass;
        this.entryName = entryName;
    }
}
