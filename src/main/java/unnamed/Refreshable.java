// Something that can be asked to refresh what it shows (ActionFunction's kinds 3 and 4).
package unnamed;

public interface Refreshable {
    void refresh();
}
