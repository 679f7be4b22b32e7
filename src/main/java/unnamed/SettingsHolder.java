/*
 * Mutable holder for an enabled flag, a level and a label.
 */
package unnamed;

public final class SettingsHolder implements Settings {
    public boolean enabled;
    public int level;
    public String label;
}
