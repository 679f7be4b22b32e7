package unnamed;

/** react-native-screens' TabsScreenIconTinting: DEFAULT lets the tab bar tint a tab's icon, ORIGINAL shows the icon in its own colours. */
public enum IconTinting {
    DEFAULT,
    ORIGINAL
}
