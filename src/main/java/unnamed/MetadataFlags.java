// Flags of the JVM flags extension of a Kotlin metadata property.
package unnamed;

public final class MetadataFlags {
    private MetadataFlags() {
    }

    /** Its first bit. */
    public static final BitFlag isInline = new BitFlag(0, 1);
}
