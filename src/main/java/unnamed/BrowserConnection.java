// A legacy controller's link to a media session (media3's MediaControllerImplLegacy): the compat controller built from the session's token, and the callback it registers on the handler (SwitchedRunnable's default case).
package unnamed;

import android.content.Context;
import android.os.Handler;
import androidx.media3.session.legacy.MediaControllerCompat;

public final class BrowserConnection {
    public final Context context;
    public final MediaControllerCompat.Callback controllerCallback;
    public final Handler handler;
    public MediaControllerCompat mediaController;

    public BrowserConnection(Context context, MediaControllerCompat.Callback controllerCallback, Handler handler) {
        this.context = context;
        this.controllerCallback = controllerCallback;
        this.handler = handler;
    }
}
