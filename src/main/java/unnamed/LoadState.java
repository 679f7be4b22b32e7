/*
 * Four load phases, from idle through buffering and ready to ended.
 */
package unnamed;

public enum LoadState {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
