// The launches of expo-updates' startup procedure (UpdateManager): of a newly downloaded update, or of the cached one.
package unnamed;

public enum UpdateAction {
    LAUNCH_NEW_UPDATE,
    LAUNCH_CACHED_UPDATE
}
