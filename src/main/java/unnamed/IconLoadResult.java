// The outcome of loading a toolbar item's icon (react-native-screens): still pending, or loaded with its drawable.
package unnamed;

public interface IconLoadResult {
}
