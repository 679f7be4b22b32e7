package unnamed;

/** A Kotlin class as reflection describes it. */
public class ClassDescriptor implements Comparable<ClassDescriptor> {
    /** The described class's qualified name, which orders descriptors; empty when not known. */
    public final String name;

    public ClassDescriptor() {
        this("");
    }

    public ClassDescriptor(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ClassDescriptor other) {
        return name.compareTo(other.name);
    }
}
