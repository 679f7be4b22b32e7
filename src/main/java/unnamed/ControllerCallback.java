// How the library session answers a connected controller (media3's ControllerCb); LegacyBrowserCallback is the one of legacy browsers.
package unnamed;

public interface ControllerCallback {
}
