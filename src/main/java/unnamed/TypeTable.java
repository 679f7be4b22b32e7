package unnamed;

/** A serialized Kotlin type, as far as reading its flags goes. */
public interface TypeTable {
    /** Whether the serialized type carries the flag. */
    boolean hasFeature(FeatureFlags flag);
}
