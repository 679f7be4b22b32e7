// An entry of a configuration list: its type and its text.
package unnamed;

public class ConfigEntry {
    public final int type;
    public final String text;

    public ConfigEntry(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
