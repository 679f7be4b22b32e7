package unnamed;

/** A class as Kotlin metadata names it (Kotlin's ClassId): its package and its relative name, "kotlin/collections/Map.Entry". */
public final class ClassKey {
    public final String packageName;
    public final String relativeName;

    public ClassKey(String packageName, String relativeName) {
        this.packageName = packageName;
        this.relativeName = relativeName;
    }

    public String asString() {
        return packageName.isEmpty() ? relativeName : packageName.replace('.', '/') + "/" + relativeName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassKey && ((ClassKey) other).asString().equals(asString());
    }

    @Override
    public int hashCode() {
        return asString().hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
