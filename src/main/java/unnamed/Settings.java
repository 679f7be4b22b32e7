package unnamed;

/** Settings a holder exposes, as {@link SettingsHolder}; it declares no members of its own. */
public interface Settings {
}
