package unnamed;

/** Which layout a React Native layout event reports. */
public enum LayoutEventKind {
    LAYOUT,
}
