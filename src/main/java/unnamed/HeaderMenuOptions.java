// react-native-screens' options of a header toolbar menu element, as a raw update carries them.
package unnamed;

public final class HeaderMenuOptions {
}
