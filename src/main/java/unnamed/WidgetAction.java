package unnamed;

/** The home-screen widget's buttons; the name goes into the action intent, the ordinal is its request code. */
public enum WidgetAction {
    PLAY_PAUSE,
    BACK,
    FORWARD
}
