package unnamed;

/** The id of a Kotlin class: its package and its name relative to the package. */
public final class ClassIdRef {
    public final QualifiedName packageFqName;
    public final QualifiedName relativeClassName;

    public ClassIdRef(QualifiedName packageFqName, QualifiedName relativeClassName) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
    }

    public final QualifiedName getPackageFqName() {
        return packageFqName;
    }
}
