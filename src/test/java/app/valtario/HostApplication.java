package app.valtario;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import androidx.media3.session.MediaSessionService;
import app.valtario.audio.PlaybackService;
import org.robolectric.Robolectric;
import unnamed.SystemHelper;

/**
 * The app as Robolectric runs it (robolectric.properties): MainApplication, with what Android does
 * when a controller binds to the playback service: the service is created and its binder handed
 * to the binding, and the service is destroyed with the application.
 */
public class HostApplication extends MainApplication {
    public static PlaybackService playbackService;

    @Override
    public void onCreate() {
        super.onCreate();
        SystemHelper.accountingLog = null; // parsed once a process, as on a device; each test starts anew
        playbackService = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlaybackService.class),
                playbackService.onBind(new Intent(MediaSessionService.SERVICE_INTERFACE)));
    }

    /** Robolectric ends each test's application here: the service ends with it. */
    @Override
    public void onTerminate() {
        playbackService.onDestroy();
        super.onTerminate();
    }
}
