/*
 * Three update states: idle, loading a new update, and loaded.
 */
package unnamed;

public enum UpdateState {
    IDLE,
    NEW_UPDATE_LOADING,
    NEW_UPDATE_LOADED
}
