package unnamed;

/** A class named by its package and its name inside the package ("Map.Entry" for a nested class). */
public final class JvmClassLike {
    private final ClassKey id;

    public JvmClassLike(ClassKey id) {
        this.id = id;
    }

    /** The top-level class of the given name in the package. */
    public JvmClassLike(QualifiedName packageName, Identifier name) {
        this(new ClassKey(packageName.name, name.name));
    }

    public ClassKey classId() {
        return id;
    }

    /** The class's fq name: its package's name and its name, joined by a dot. */
    public QualifiedName get() {
        return new QualifiedName(id.packageName.isEmpty() ? id.relativeName : id.packageName + "." + id.relativeName);
    }
}
