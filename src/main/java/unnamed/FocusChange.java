// A change of the service's audio focus, in the order PlaybackActionHandler's focus case reads them: lost, lost briefly, ducked, regained.
package unnamed;

public enum FocusChange {
    LOST,
    LOST_TRANSIENT,
    DUCKED,
    GAINED
}
