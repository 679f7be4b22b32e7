package unnamed;

/** A JVM method signature read from Kotlin metadata: the method name and its descriptor. */
public final class MethodSignature {
    public final String name;
    public final String desc;

    public MethodSignature(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /** The name followed by the descriptor, e.g. "get(I)Ljava/lang/Object;". */
    public final String asString() {
        return name + desc;
    }
}
