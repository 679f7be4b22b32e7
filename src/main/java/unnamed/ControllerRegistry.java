// The controllers the library session accepted, by browser app, with the session commands each may send (media3's ConnectedControllersManager).
package unnamed;

import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;

import java.util.HashMap;
import java.util.Map;

public final class ControllerRegistry {
    private final Map<CallerInfo, ConnectedController> controllers = new HashMap<>();
    private final Map<ConnectedController, SessionCommands> commands = new HashMap<>();

    /** Records an accepted controller; a browser connecting again replaces its earlier one. */
    public synchronized void add(CallerInfo caller, ConnectedController controller, SessionCommands available) {
        ConnectedController earlier = controllers.put(caller, controller);
        if (earlier != null) {
            commands.remove(earlier);
        }
        commands.put(controller, available);
    }

    /** The controller this browser connected, or null when it has none. */
    public synchronized ConnectedController getController(CallerInfo caller) {
        return controllers.get(caller);
    }

    public synchronized boolean isCommandAvailable(ConnectedController controller, SessionCommand command) {
        SessionCommands available = commands.get(controller);
        return available != null && available.contains(command);
    }

    public synchronized boolean isCommandCodeAvailable(ConnectedController controller, int commandCode) {
        SessionCommands available = commands.get(controller);
        return available != null && available.contains(commandCode);
    }
}
