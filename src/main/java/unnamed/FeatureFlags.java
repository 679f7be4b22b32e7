package unnamed;

/** Flags that a serialized Kotlin type may carry; FLEXIBLE_TYPES marks a raw Java type. */
public enum FeatureFlags {
    FLEXIBLE_TYPES
}
