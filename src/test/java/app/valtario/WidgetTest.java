package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.valtario.widget.PlayerWidgetProvider;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.PackageRegistry;
import unnamed.PlayerWidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsTheBookAndItsPlayPausePressPausesThePlayer() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppContext host = ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(PlayerWidgetProvider.class, R.layout.valtario_widget_small);
        waitFor(() -> widgets.getViewFor(widgetId) != null);
        assertEquals("Nothing playing", text(widgets.getViewFor(widgetId), R.id.valtario_widget_title));

        String parts = new JSONArray()
                .put(new JSONObject().put("fileLocation", wav()).put("title", "Part one").put("bookTitle", "The Book"))
                .toString();
        call(host, "setSettings", true, 5000.0, 10000.0, false, Map.of());
        call(host, "setQueue", "book-1", 0.0, parts);
        call(host, "play");
        waitFor(() -> icon(widgets.getViewFor(widgetId), R.id.valtario_widget_play) == R.drawable.valtario_widget_pause);
        View view = widgets.getViewFor(widgetId);
        assertEquals("The Book", text(view, R.id.valtario_widget_title));
        assertEquals("Part one", text(view, R.id.valtario_widget_subtitle));
        assertEquals("10", text(view, R.id.valtario_widget_back_seconds));
        assertEquals("10", text(view, R.id.valtario_widget_forward_seconds));
        assertEquals(R.drawable.valtario_widget_cover_placeholder, icon(view, R.id.valtario_widget_cover));
        assertEquals(R.drawable.valtario_widget_pause, icon(view, R.id.valtario_widget_play));

        view.findViewById(R.id.valtario_widget_play).performClick();
        waitFor(() -> icon(widgets.getViewFor(widgetId), R.id.valtario_widget_play) == R.drawable.valtario_widget_play);

        assertEquals(false, HostApplication.playbackService.player.getPlayWhenReady());
        assertEquals(R.drawable.valtario_widget_play, icon(widgets.getViewFor(widgetId), R.id.valtario_widget_play));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object call(AppContext host, String function, Object... args) throws Exception {
        CompletableFuture<Object> answer = host.call("ValtarioAudio", function, args);
        for (int i = 0; i < 500 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return answer.get();
    }

    /**
     * Runs the main looper and then the widget updates queued so far, until done; briefly, as the
     * player plays on meanwhile.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            PlayerWidgetUpdater.executor.submit(() -> { }).get();
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** A 16-bit mono PCM WAV tone of ten minutes, so it plays on through the test (Robolectric plays it fast). */
    private String wav() throws Exception {
        int rate = 8000;
        int bytes = rate * 2 * 600;
        ByteBuffer data = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < bytes / 2; i++) {
            data.putShort((short) (1000 * Math.sin(i * 0.1)));
        }
        File file = new File(app.getCacheDir(), "part.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file.toURI().toString();
    }
}
