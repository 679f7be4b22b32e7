package unnamed;

/** The enum class whose static members (valueOf, values, entries) a LazyPackageMemberScope holds. */
public interface ContainerSource extends ClassDeclaration {
    /** The type of the class's entries property: EnumEntries of the class's type. */
    TypeRef getEnumEntriesType();
}
