/*
 * Drives the "ValtarioAudio" module through Host.call under Robolectric, using generated WAV parts
 * as books. It checks the state map the module reports and the live player of
 * HostApplication.playbackService. Each test starts a fresh host, loads a queue with setQueue
 * (often after setSettings), then sends play, pause, seeks and skips and reads the results back
 * through state and stateWhen. Audio focus is tested by taking the listener the service gave to
 * the shadow AudioManager and calling it directly. The mono downmix is tested by capturing each
 * buffer written to the shadow AudioTrack.
 */
package app.valtario;

import static app.valtario.Host.state;
import static app.valtario.Host.stateWhen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Module name that every call in this class is sent to.
     */
    private static final String M = "ValtarioAudio";

    /**
     * Robolectric's application, used for its cache directory and its AudioManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppContext host;

    @Before
    public void startApp() {
        // A fresh host before each test, so no queue, settings or focus listener carries over from
        // an earlier test.
        host = Host.start();
    }

    @Test
    public void twoPartBookPlaysSeeksSkipsAndReportsItsState() throws Exception {
        String parts = new JSONArray()
                .put(new JSONObject().put("fileLocation", Host.wav("one", 1, 60)).put("title", "Part one").put("bookTitle", "The Book"))
                .put(new JSONObject().put("fileLocation", Host.wav("two", 1, 60)).put("title", "Part two").put("bookTitle", "The Book"))
                .toString();
        // The 5000 and 10000 values set the back and forward skip steps checked below; the map of
        // feature flags is empty here.
        call("setSettings", true, 5000.0, 10000.0, false, Map.of());
        call("setQueue", "book-1", 0.0, parts);
        // Metadata is read only once stateWhen sees a bookTitle, rather than straight after
        // setQueue returns.
        Map<String, Object> state = stateWhen(host, s -> s.get("bookTitle") != null);
        assertEquals("book-1", state.get("bookId"));
        assertEquals("The Book", state.get("bookTitle"));
        assertEquals("Part one", state.get("partTitle"));
        // Counts and indexes come back as Integer and times as Double, and assertEquals compares
        // boxed objects. So the count is written as 2, and positions are written as doubles.
        assertEquals(2, state.get("partCount"));
        call("play");
        // Robolectric's audio track plays what is written at once: the player may reach the end first.
        state = stateWhen(host, s -> Boolean.TRUE.equals(s.get("playing")) || Boolean.TRUE.equals(s.get("ended")));
        assertTrue(state.toString(), Boolean.TRUE.equals(state.get("playing")) || Boolean.TRUE.equals(state.get("ended")));

        // Pausing first lets the wait below end on playing being false while the part and position
        // reached by the seek are checked.
        call("pause");
        // seekTo takes a part index and a position in that part: here part two, 2000 ms in.
        call("seekTo", 1.0, 2000.0);
        state = stateWhen(host, s -> Boolean.FALSE.equals(s.get("playing")));
        assertEquals(1, state.get("partIndex"));
        assertEquals("Part two", state.get("partTitle"));
        assertEquals(2000.0, state.get("positionMs"));
        assertEquals(60000.0, state.get("durationMs"));

        // The skip steps are the settings': forward 10 s, back 5 s; a skip stays within the part.
        call("skip", true);
        // 2000 + 10000 = 12000 ms, still inside the 60 s part.
        assertEquals(12000.0, state(host).get("positionMs"));
        call("seekBy", -3000.0);
        call("skip", false);
        // 12000 - 3000 = 9000, then a 5000 ms back skip gives 4000.
        assertEquals(4000.0, state(host).get("positionMs"));
        call("skip", false);
        call("skip", false);
        // 4000 - 5000 stops at 0 rather than moving into part one, and one more back skip stays at
        // 0.
        assertEquals(0.0, state(host).get("positionMs"));

        call("setSpeed", 1.5);
        // The map holds the speed as an Object, hence the cast; the tolerance absorbs float
        // rounding.
        assertEquals(1.5, (double) stateWhen(host, s -> (double) s.get("speed") == 1.5).get("speed"), 0.001);

        call("unload");
        // After unload the queue is empty (partCount 0) and partIndex reports -1 for no part.
        assertEquals(-1, stateWhen(host, s -> (int) s.get("partCount") == 0).get("partIndex"));
    }

    @Test
    public void anEmptyQueueIsRefusedAndAGoneServiceReportsDisconnected() throws Exception {
        try {
            // An empty JSON array of parts.
            call("setQueue", "book-1", 0.0, "[]");
            fail("an empty queue is refused");
        } catch (ExecutionException e) {
            assertEquals("ERR_VALTARIO_AUDIO", ((CodedException) e.getCause()).getCode());
        }
        // The refused queue leaves the service connected.
        assertEquals(true, state(host).get("connected"));

        // Calling onDestroy directly stands in for the system tearing the service down. The
        // module's state must then report connected false and no part.
        HostApplication.playbackService.onDestroy();
        Map<String, Object> state = stateWhen(host, s -> Boolean.FALSE.equals(s.get("connected")));
        assertEquals(false, state.get("connected"));
        assertEquals(-1, state.get("partIndex"));
    }

    @Test
    public void aMissingFileIsReportedInWords() throws Exception {
        // A file URI in the cache directory that nothing has written, so loading it fails; the
        // expected error is a sentence for the listener rather than a code.
        call("load", new File(app.getCacheDir(), "gone.wav").toURI().toString(), true);
        Map<String, Object> state = stateWhen(host, s -> s.get("error") != null);
        assertEquals("The file is gone. It may have been moved or deleted.", state.get("error"));
    }

    @Test
    public void monoFlagPlaysBothChannelsAlikeAndSkipSilenceReachesThePlayer() throws Exception {
        // Every buffer the shadow AudioTrack receives, kept as 16-bit samples.
        List<short[]> written = new ArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // Two bytes per sample, read in native byte order.
            short[] samples = new short[data.length / 2];
            ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);
            written.add(samples);
        });
        // Only the "mono" flag is set here.
        call("setSettings", true, 5000.0, 10000.0, false, Map.of("mono", true));
        // A single two-channel part; 2 is the channel count passed to Host.wav.
        String parts = new JSONArray().put(new JSONObject().put("fileLocation", Host.wav("stereo", 2, 5))).toString();
        call("setQueue", "book-1", 0.0, parts);
        call("play");
        // Waits until samples were written and more than 500 ms has played, so the check below has
        // audio to look at.
        stateWhen(host, s -> !written.isEmpty() && (double) s.get("positionMs") > 500);
        int loud = 0;
        for (short[] samples : written) {
            // Samples are interleaved left, right; stepping by two pairs them, and the bound skips
            // a trailing unpaired sample.
            for (int i = 0; i + 1 < samples.length; i += 2) {
                // The file's right channel is silent; downmixed, both carry half the left (to the
                // float rounding of the mix).
                assertEquals(samples[i], samples[i + 1], 1);
                // Counts samples above 200 in magnitude; without this, all-silent output would
                // pass the equality check.
                loud += Math.abs(samples[i]) > 200 ? 1 : 0;
            }
        }
        assertTrue(loud > 0);

        // A second setSettings with only "skipSilence"; the check reads the flags from the service
        // itself, not from the state map.
        call("setSettings", true, 5000.0, 10000.0, false, Map.of("skipSilence", true));
        assertEquals(true, HostApplication.playbackService.getFlags().get("skipSilence"));
    }

    @Test
    public void aSeekPastAPartsEndLandsInTheNextPart() throws Exception {
        call("setQueue", "book-1", 0.0, twoParts());
        // Part one's 20000 ms duration must be known before the seek below is measured against it.
        stateWhen(host, s -> (double) s.get("durationMs") == 20000.0);
        // 25000 ms into a 20000 ms part: the 5000 ms excess carries into part two.
        call("seekTo", 0.0, 25000.0);
        Map<String, Object> state = stateWhen(host, s -> (int) s.get("partIndex") == 1);
        assertEquals(1, state.get("partIndex"));
        assertEquals(5000.0, state.get("positionMs"));
    }

    @Test
    public void aDuckingInterruptionLowersTheVolumeAndPlaybackGoesOn() throws Exception {
        OnAudioFocusChangeListener focus = playWithFocus(true);
        // With ducking on, a can-duck loss lowers the player's volume instead of pausing it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        Map<String, Object> state = stateWhen(host, s -> HostApplication.playbackService.player.getVolume() < 1f);
        // 0.2 is the ducked volume; playWhenReady stays true, and the state does not report
        // waiting.
        assertEquals(0.2f, HostApplication.playbackService.player.getVolume(), 0.001f);
        assertTrue(HostApplication.playbackService.player.getPlayWhenReady());
        assertEquals(false, state.get("waitingForCall"));
        // Regaining focus restores full volume.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        stateWhen(host, s -> HostApplication.playbackService.player.getVolume() == 1f);
        assertEquals(1f, HostApplication.playbackService.player.getVolume(), 0.001f);
    }

    @Test
    public void withoutDuckingAnInterruptionPausesUntilFocusReturns() throws Exception {
        OnAudioFocusChangeListener focus = playWithFocus(false);
        // With ducking off, the same loss pauses the player and the state reports waitingForCall.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        Map<String, Object> state = stateWhen(host, s -> Boolean.TRUE.equals(s.get("waitingForCall")));
        assertEquals(true, state.get("waitingForCall"));
        assertFalse(HostApplication.playbackService.player.getPlayWhenReady());
        // When focus returns, the player resumes by itself.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        state = stateWhen(host, s -> Boolean.FALSE.equals(s.get("waitingForCall")));
        assertEquals(false, state.get("waitingForCall"));
        assertTrue(HostApplication.playbackService.player.getPlayWhenReady());
    }

    /** Plays a book with the given ducking setting; the service's focus listener, as the system holds it. */
    private OnAudioFocusChangeListener playWithFocus(boolean duck) throws Exception {
        // Only the ducking argument differs between the two focus tests.
        call("setSettings", duck, 5000.0, 10000.0, false, Map.of());
        // Long enough not to end while the test runs: the player here runs ahead of the clock (and
        // of its loading, so it may be buffering; paused or not is what counts).
        call("setQueue", "book-1", 0.0, new JSONArray().put(new JSONObject().put("fileLocation", Host.wav("long", 1, 600))).toString());
        call("play");
        // The interruption comes while the player is playing, not between two buffers.
        Host.waitFor(() -> HostApplication.playbackService.player.isPlaying());
        // The listener that the service passed in its focus request, read back from the shadow
        // AudioManager so the test can deliver focus changes itself.
        return shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
    }

    private String twoParts() throws Exception {
        // Two 20 s parts, matching the 20000 ms durations the seek test waits for.
        return new JSONArray()
                .put(new JSONObject().put("fileLocation", Host.wav("one", 1, 20)).put("title", "Part one"))
                .put(new JSONObject().put("fileLocation", Host.wav("two", 1, 20)).put("title", "Part two"))
                .toString();
    }

    private Object call(String function, Object... args) throws Exception {
        // Every module call goes through Host with this class's module name.
        return Host.call(host, M, function, args);
    }
}
