package app.valtario;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import androidx.media3.session.MediaSessionService;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import app.valtario.audio.PlaybackService;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import unnamed.SystemHelper;

/**
 * The app as Robolectric runs it (robolectric.properties): MainApplication, with what Android does
 * when a controller binds to the playback service: the service is created and its binder handed
 * to the binding, and the service is destroyed with the application. Android's part for the
 * process, too: the manifest's androidx.startup provider is created before the application's
 * onCreate (it brings up WorkManager), and what the process held ends with the application.
 */
public class HostApplication extends MainApplication {
    public static PlaybackService playbackService;

    @Override
    public void onCreate() {
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        super.onCreate();
        SystemHelper.accountingLog = null; // parsed once a process, as on a device; each test starts anew
        playbackService = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlaybackService.class),
                playbackService.onBind(new Intent(MediaSessionService.SERVICE_INTERFACE)));
    }

    /**
     * Robolectric ends each test's application here: the service ends with it, and so does the
     * process's WorkManager (its database closed, its threads stopped). Robolectric keeps the classes
     * loaded for the next test, so their process-wide instances are let go: the next test's process
     * starts them anew from its own manifest.
     */
    @Override
    public void onTerminate() {
        playbackService.onDestroy();
        WorkManagerImpl work = WorkManagerImpl.getInstance(this);
        WorkManagerImplExtKt.close(work);
        end((ThreadPoolExecutor) work.getConfiguration().getExecutor());
        end((ThreadPoolExecutor) work.getConfiguration().getTaskExecutor());
        forget(WorkManagerImpl.class, "sDelegatedInstance");
        forget(WorkManagerImpl.class, "sDefaultInstance");
        forget(AppInitializer.class, "sInstance");
        super.onTerminate();
    }

    /**
     * Stops a pool's threads and waits for them to end: what they hand on meanwhile is dropped, and
     * what they post to the main looper goes with the test's looper.
     */
    private static void end(ThreadPoolExecutor threads) {
        threads.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        threads.shutdownNow();
        try {
            threads.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void forget(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
