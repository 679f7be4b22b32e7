/*
 * Tests the audio module's sleep timer and the playback service behind it. Before each test the
 * host starts and a one-part 20 s queue loads. Calls go to ValtarioAudio through Host.call, state
 * is read with Host.state and awaited with Host.stateWhen, and Host.advance moves the clock. The
 * cases cover a countdown that pauses and fades, an end-of-part timer scaled by speed and frozen
 * while paused, a bedtime alarm that starts a timer, and shake-to-extend. The service comes from
 * HostApplication after start, so tests can read its player directly and hand it alarm intents.
 */
package app.valtario;

import static app.valtario.Host.state;
import static app.valtario.Host.stateWhen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import app.valtario.audio.PlaybackService;
import expo.modules.kotlin.AppContext;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private static final String M = "ValtarioAudio";

    private final Application app = RuntimeEnvironment.getApplication();
    private AppContext host;
    private PlaybackService service;

    @Before
    public void startAppWithAPart() throws Exception {
        host = Host.start();
        // The static service reference is valid only after Host.start, hence it is read here and
        // not in a field initializer.
        service = HostApplication.playbackService;
        String parts = new JSONArray().put(new JSONObject().put("fileLocation", Host.wav("part", 1, 20)).put("title", "Part")).toString();
        call("setQueue", "book-1", 0.0, parts);
        // Waiting for the 20000 ms duration ensures the part is loaded before any test seeks or
        // sets a timer.
        stateWhen(host, s -> (double) s.get("durationMs") == 20000.0);
    }

    @Test
    public void aTimerPausesPlaybackOnTime() throws Exception {
        call("play");
        stateWhen(host, s -> Boolean.TRUE.equals(s.get("playing")));
        // The argument is in minutes: 0.05 minutes is 3000 ms, so no more than 3000 ms can remain
        // at once.
        call("startSleepTimer", 0.05);
        Map<String, Object> state = state(host);
        assertEquals("timer", state.get("sleepTimerMode"));
        assertTrue((double) state.get("sleepTimerRemainingMs") <= 3000.0);
        Host.advance(1000);
        assertTrue((double) state(host).get("sleepTimerRemainingMs") <= 2000.0);
        assertTrue(service.player.getPlayWhenReady());
        // With 1000 + 2500 = 3500 ms elapsed, the 3000 ms timer has run out.
        Host.advance(2500);
        assertFalse(service.player.getPlayWhenReady());
        assertNull(state(host).get("sleepTimerRemainingMs"));
        // Volume is back at 1 after the stop, so the next play does not start faded.
        assertEquals(1f, service.player.getVolume(), 0f);
        // The stop is in the listening history.
        assertTrue(PlaybackService.takeHistory(app).stream().anyMatch(e -> "sleep".equals(e.get("action")) && "timer".equals(e.get("source"))));

        // A 15 s timer fades from exactly 10 s left on; the looper runs task by task, so a tick that reposts itself at one instant fails here.
        call("play");
        // 0.25 minutes is 15000 ms, and the fade starts at 10 s left, 5 s in. The loop runs about
        // 6 s, past that point.
        call("startSleepTimer", 0.25);
        long end = SystemClock.uptimeMillis() + 6000;
        // runOneTask executes a single looper task per step. The 100000 cap stops the loop if the
        // clock never reaches the end.
        for (int i = 0; i < 100000 && SystemClock.uptimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(service.player.getVolume() < 1f);
    }

    @Test
    public void atEndRemainderCancelAndFrozenRemainder() throws Exception {
        // The end of the part, 16 s ahead, is 8 s away at 2x; paused, it stays there.
        call("seekTo", 0.0, 4000.0);
        // From 4000 ms in a 20000 ms part, 16000 ms of audio remain. At 2x speed that is 16000 / 2
        // = 8000 ms of real time, exact because playback is paused.
        call("setSpeed", 2.0);
        stateWhen(host, s -> (double) s.get("speed") == 2.0);
        call("startSleepTimerAtEnd", "part");
        Map<String, Object> state = state(host);
        assertEquals(8000.0, state.get("sleepTimerRemainingMs"));
        assertEquals("part", state.get("sleepTimerMode"));

        // Cancelling clears both the mode and the remaining time.
        call("cancelSleepTimer");
        state = state(host);
        assertNull(state.get("sleepTimerRemainingMs"));
        assertNull(state.get("sleepTimerMode"));

        // A timer set while paused waits frozen; it runs while playing and freezes again on pause.
        call("startSleepTimer", 10.0);
        Host.advance(5000);
        // Ten minutes is 600000 ms. Five seconds advanced while paused take nothing off.
        assertEquals(600000.0, state(host).get("sleepTimerRemainingMs"));
        call("play");
        Host.advance(2000);
        call("pause");
        // Two seconds of play take time off, and the value read after pause is the frozen one that
        // must survive the next 5 s.
        double frozen = (double) state(host).get("sleepTimerRemainingMs");
        assertTrue(frozen < 600000.0);
        Host.advance(5000);
        assertEquals(frozen, state(host).get("sleepTimerRemainingMs"));
    }

    @Test
    public void theBedtimeAlarmStartsATimerAndBadJsonClearsTheBedtime() throws Exception {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The bedtime is 22:30 with a 20-minute timer. It is stored under bedtime in the
        // valtario_audio preferences, with one alarm scheduled.
        call("setBedtime", "{\"hour\": 22, \"minute\": 30, \"minutes\": 20}");
        assertNotNull(app.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE).getString("bedtime", null));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // The alarm reaches the service while a book plays: a timer of the bedtime's 20 minutes.
        call("play");
        stateWhen(host, s -> Boolean.TRUE.equals(s.get("playing")));
        // The alarm is delivered by handing the intent saved in its PendingIntent straight to
        // onStartCommand.
        service.onStartCommand(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent(), 0, 1);
        // Twenty minutes is 1200000 ms. The 1190000 floor allows for a few seconds already
        // elapsed.
        assertTrue((double) state(host).get("sleepTimerRemainingMs") > 1190000.0);
        // Handling the alarm still leaves one alarm scheduled, so the bedtime stays set.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Malformed JSON removes the stored bedtime and cancels its alarm.
        call("setBedtime", "{not json");
        assertNull(app.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE).getString("bedtime", null));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void aShakeNearTheEndExtendsOnlyWithShakeToExtend() throws Exception {
        SensorManager sensors = service.getSystemService(SensorManager.class);
        // The shadow sensor manager may have no accelerometer, so one is added for the service to
        // listen to.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        // Four minutes is 240000 ms. With shakeToExtend off, the shake at 10 s must not raise it.
        call("setSettings", true, 5000.0, 10000.0, false, Map.of("shakeToExtend", false));
        call("play");
        stateWhen(host, s -> Boolean.TRUE.equals(s.get("playing")));
        call("startSleepTimer", 4.0);
        shake(sensors, 10_000);
        assertTrue((double) state(host).get("sleepTimerRemainingMs") <= 240000.0);

        call("setSettings", true, 5000.0, 10000.0, false, Map.of("shakeToExtend", true));
        // With the setting on, a shake at 20 s must push the remainder past 800000 ms.
        shake(sensors, 20_000);
        assertTrue((double) state(host).get("sleepTimerRemainingMs") > 800000.0);
    }

    /** Three jolts of 20 m/s², 100 ms apart, from the given time on. */
    private static void shake(SensorManager sensors, long atMs) {
        // Timestamps are in nanoseconds, hence the factor 1000000. Each jolt is 20 m/s² on the z
        // axis, about twice gravity.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0f, 0f, 20f})
                    .setTimestamp((atMs + i * 100L) * 1_000_000L).build());
        }
    }

    private Object call(String function, Object... args) throws Exception {
        return Host.call(host, M, function, args);
    }
}
