/*
 * Drives the player widget end to end under Robolectric by creating one widget, feeding the
 * ValtarioAudio module settings, a queue and a car library through host calls, and checking the
 * widget's texts and icons as playback changes. Control reaches the widget along two paths: module
 * calls, and a Media3 controller connected to PlaybackService's session. Each check goes through
 * waitFor, which flushes the tasks queued on PlayerWidgetUpdater.executor and idles the host in
 * turn. The stages share one widget and the static HostApplication.playbackService, so each stage
 * starts from the state the one before it left, ending with the unload and the resume.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import app.valtario.audio.PlaybackService;
import app.valtario.widget.PlayerWidgetProvider;
import expo.modules.kotlin.AppContext;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.PlayerWidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsTheBookAndItsPlayPausePressPausesThePlayer() throws Exception {
        // The host is started before the widget is created, so the first render finds nothing
        // loaded and shows the idle title.
        AppContext host = Host.start();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget's view is built asynchronously, so getViewFor stays null until waitFor has
        // let the update run.
        int widgetId = widgets.createWidget(PlayerWidgetProvider.class, R.layout.valtario_widget_small);
        waitFor(() -> widgets.getViewFor(widgetId) != null);
        assertEquals("Nothing playing", text(widgets.getViewFor(widgetId), R.id.valtario_widget_title));

        // Ten minutes, so it plays on through the test (Robolectric plays it fast).
        String parts = new JSONArray()
                .put(new JSONObject().put("fileLocation", Host.wav("part", 1, 600)).put("title", "Part one").put("bookTitle", "The Book"))
                .toString();
        // The widget's back and forward labels are checked against these settings below, and both
        // read "10".
        Host.call(host, "ValtarioAudio", "setSettings", true, 5000.0, 10000.0, false, Map.of());
        Host.call(host, "ValtarioAudio", "setQueue", "book-1", 0.0, parts);
        Host.call(host, "ValtarioAudio", "play");
        // The play button switching to the pause drawable shows that playback started and the
        // widget was redrawn; only then are the texts read.
        waitFor(() -> icon(widgets.getViewFor(widgetId), R.id.valtario_widget_play) == R.drawable.valtario_widget_pause);
        View view = widgets.getViewFor(widgetId);
        assertEquals("The Book", text(view, R.id.valtario_widget_title));
        assertEquals("Part one", text(view, R.id.valtario_widget_subtitle));
        assertEquals("10", text(view, R.id.valtario_widget_back_seconds));
        assertEquals("10", text(view, R.id.valtario_widget_forward_seconds));
        // The queue gives no artwork, so the cover keeps its placeholder drawable.
        assertEquals(R.drawable.valtario_widget_cover_placeholder, icon(view, R.id.valtario_widget_cover));
        assertEquals(R.drawable.valtario_widget_pause, icon(view, R.id.valtario_widget_play));

        // The click goes through the widget's own button, so it takes the same path as a press on
        // the home screen; the player's playWhenReady is checked afterwards.
        view.findViewById(R.id.valtario_widget_play).performClick();
        waitFor(() -> icon(widgets.getViewFor(widgetId), R.id.valtario_widget_play) == R.drawable.valtario_widget_play);

        assertEquals(false, HostApplication.playbackService.player.getPlayWhenReady());
        assertEquals(R.drawable.valtario_widget_play, icon(widgets.getViewFor(widgetId), R.id.valtario_widget_play));

        // A car library's book started from a list, on a large widget: its author and cover, and the list's next book.
        File cover = new File(app.getFilesDir(), "dune.png");
        try (OutputStream out = new FileOutputStream(cover)) {
            // A real 2x2 PNG is written so the book's artwork path decodes to an image, and the
            // cover then differs from the placeholder.
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONArray carParts = new JSONArray().put(new JSONObject().put("fileLocation", Host.wav("dune", 1, 600)).put("title", "Part one"));
        JSONArray books = new JSONArray()
                .put(new JSONObject().put("id", "b1").put("title", "Dune").put("subtitle", "Frank Herbert").put("artwork", cover.getPath()).put("parts", carParts))
                .put(new JSONObject().put("id", "b2").put("title", "Emma").put("parts", carParts));
        Host.call(host, "ValtarioAudio", "setCarLibrary", new JSONObject().put("lists", new JSONArray()
                .put(new JSONObject().put("id", "l1").put("title", "Road trip").put("items", books))).toString());
        Bundle large = new Bundle();
        // Reporting this minimum height puts the widget into its large form, where the test
        // expects the "Next in list" detail line.
        large.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(widgetId, large);
        // buildAsync returns a future, so waitFor idles the loopers until the controller has
        // connected.
        Future<MediaController> connecting = new MediaController.Builder(app, new SessionToken(app, new ComponentName(app, PlaybackService.class))).buildAsync();
        waitFor(connecting::isDone);
        // The media id names list l1 and book b1 of the car library set above; the widget then
        // shows b1's title, its subtitle as the author line, and b2 as the next book.
        connecting.get().setMediaItem(new MediaItem.Builder().setMediaId("list:l1/b1").build());
        waitFor(() -> "Dune".equals(text(widgets.getViewFor(widgetId), R.id.valtario_widget_title)));
        view = widgets.getViewFor(widgetId);
        assertEquals("Frank Herbert", text(view, R.id.valtario_widget_subtitle));
        assertEquals("Next in list: Emma", text(view, R.id.valtario_widget_detail));
        assertNotEquals(R.drawable.valtario_widget_cover_placeholder, icon(view, R.id.valtario_widget_cover));

        // Played, unloaded, then resumed from the journal by a controller's play: the book's title shows again.
        connecting.get().play();
        // Unloading returns the widget to the idle title before the controller's play brings the
        // book back.
        Host.call(host, "ValtarioAudio", "unload");
        waitFor(() -> "Nothing playing".equals(text(widgets.getViewFor(widgetId), R.id.valtario_widget_title)));
        connecting.get().play();
        waitFor(() -> "Dune".equals(text(widgets.getViewFor(widgetId), R.id.valtario_widget_title)));
        assertEquals("Dune", text(widgets.getViewFor(widgetId), R.id.valtario_widget_title));
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Compares drawables by the resource id Robolectric recorded when each one was created,
     * because the drawable objects themselves differ between renders.
     */
    private static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Runs the main looper and then the widget updates queued so far, until done; briefly, as the
     * player plays on meanwhile.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // After 1000 rounds the loop ends without failing; the assertion that follows then reports
        // the condition that was never met.
        for (int i = 0; i < 1000; i++) {
            // get() blocks until this empty task has run, so the widget updates queued before it
            // have been taken up before the condition is checked.
            PlayerWidgetUpdater.executor.submit(() -> { }).get();
            if (done.getAsBoolean()) {
                return;
            }
            // Idling between checks lets the main looper deliver playback and session callbacks
            // that queue further widget updates.
            Host.idle();
        }
    }
}
