/*
 * Three refresh choices: default, refresh, or give up.
 */
package unnamed;

public enum RefreshMode {
    DEFAULT,
    REFRESH,
    GIVE_UP;
}
