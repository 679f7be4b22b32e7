// A JVM field signature read from Kotlin metadata: the field name and its descriptor.
package unnamed;

public final class FieldSignature {
    public final String name;
    public final String desc;

    public FieldSignature(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }
}
