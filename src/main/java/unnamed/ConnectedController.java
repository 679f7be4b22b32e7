// A controller connected to the library session through the legacy browser service (media3's ControllerInfo): the browser app and its callback.
package unnamed;

public final class ConnectedController {
    public final CallerInfo userInfo;
    public final ControllerCallback callback;

    public ConnectedController(CallerInfo userInfo, ControllerCallback callback) {
        this.userInfo = userInfo;
        this.callback = callback;
    }
}
