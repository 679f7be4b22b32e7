package unnamed;

/**
 * Reasons passed with service progress reports; the player listener uses ITEM_CHANGE and SPEED.
 */
public enum ServiceUpdateReason {
    TICK,
    PAUSE,
    ITEM_CHANGE,
    SEEK,
    SPEED,
    TASK_REMOVED,
    DESTROY
}
