// A screen's fragment as a react-native-screens stack holds it (rnscreens' ScreenFragmentWrapper).
package unnamed;

public interface ScreenFragmentHandle {
}
