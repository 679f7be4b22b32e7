// The legacy browser service's side of the library session (media3's MediaLibraryServiceLegacyStub): the session and the browsers connected to it.
package unnamed;

import android.os.Bundle;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.session.MediaSession;

import java.util.concurrent.atomic.AtomicReference;

public final class BrowserServiceStub {
    public final LibrarySessionCore librarySession;
    public final ControllerRegistry controllers = new ControllerRegistry();

    public BrowserServiceStub(LibrarySessionCore librarySession) {
        this.librarySession = librarySession;
    }

    /**
     * A browser asks for the root: the session accepts or rejects it with the root hints; an accepted browser is
     * kept with its commands. The answer goes to result, then done opens for the thread that waits on it.
     */
    public static void handleCommand(BrowserServiceStub stub, CallerInfo caller, Bundle hints, AtomicReference result, ConditionVariable done) {
        ConnectedController controller = new ConnectedController(caller, new LegacyBrowserCallback());
        MediaSession.ConnectionResult connection = stub.librarySession.onConnect(controller, hints);
        if (connection.isAccepted) {
            stub.controllers.add(caller, controller, connection.availableSessionCommands);
        }
        result.set(connection);
        done.open();
    }
}
