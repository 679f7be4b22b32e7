package unnamed

/** React Native's release levels; the start picks the feature flags by declaration order. */
enum class ReleaseLevel {
    EXPERIMENTAL,
    CANARY,
    STABLE,
}
