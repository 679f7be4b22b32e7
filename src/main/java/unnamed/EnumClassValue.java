package unnamed;

/** The id of an enum class, given by its package and its short name. */
public final class EnumClassValue {
    public final QualifiedName packageFqName;
    public final Identifier className;

    public EnumClassValue(QualifiedName packageFqName, Identifier className) {
        this.packageFqName = packageFqName;
        this.className = className;
    }
}
