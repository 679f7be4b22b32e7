package unnamed;

/** React Native's SelectionWatcher: told the selection of a text input, its ends in either order. */
public interface RangeSetter {
    void setRange(int first, int second);
}
