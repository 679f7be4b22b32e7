// react-native-screens' icon source of a header toolbar menu element, as a raw update carries it.
package unnamed;

public final class IconSource {
}
