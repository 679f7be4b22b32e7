package unnamed;

/** A class as Kotlin metadata names it (Kotlin's ClassId): its package and its relative name, "kotlin/collections/Map.Entry". */
public final class ClassIdentifier {
    public final String packageName;
    public final String relativeName;

    public ClassIdentifier(String packageName, String relativeName) {
        this.packageName = packageName;
        this.relativeName = relativeName;
    }

    public String asString() {
        return packageName.isEmpty() ? relativeName : packageName.replace('.', '/') + "/" + relativeName;
    }

    @Override
    public String toString() {
        return asString();
    }
}
