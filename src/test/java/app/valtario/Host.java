package app.valtario;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import unnamed.PackageRegistry;

/** The tests' shared helpers: calls through the host while the main looper runs, the player's state, WAV files. */
final class Host {
    private Host() {
    }

    /** Starts the app as a device starts its activity; its host. */
    static AppContext start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ReactHost.of(RuntimeEnvironment.getApplication(), PackageRegistry.INSTANCE).getAppContext();
    }

    /** Calls a module's function through the host, running the main looper until it answers. */
    @SuppressWarnings("unchecked")
    static <T> T call(AppContext host, String module, String function, Object... args) throws Exception {
        CompletableFuture<Object> answer = host.call(module, function, args);
        waitFor(answer::isDone);
        return (T) answer.get();
    }

    /** The coded error that a call fails with. */
    static CodedException error(Callable<?> call) throws Exception {
        try {
            call.call();
        } catch (ExecutionException e) {
            return (CodedException) e.getCause();
        }
        throw new AssertionError("the call answered");
    }

    static Map<String, Object> state(AppContext host) throws Exception {
        return call(host, "ValtarioAudio", "getState");
    }

    /** The player's state once done holds, or the last one read when the wait runs out. */
    static Map<String, Object> stateWhen(AppContext host, Predicate<Map<String, Object>> done) throws Exception {
        Map<String, Object> state = state(host);
        for (int i = 0; i < 3000 && !done.test(state); i++) {
            idle();
            state = state(host);
        }
        return state;
    }

    /** Runs the main looper until done, or 3000 times briefly, giving the player's threads time meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    static void idle() throws InterruptedException {
        advance(10);
    }

    /** Runs the main looper's clock on by ms, then lets other threads run briefly. */
    static void advance(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(5);
    }

    /** A 16-bit PCM WAV file (8 kHz) of a tone in its first channel, in the cache; its file: URI. */
    static String wav(String name, int channels, int seconds) throws IOException {
        return wav(name, channels, seconds, 0, 0);
    }

    /** The same with the tone silent for silentSeconds from silentFrom (in seconds). */
    static String wav(String name, int channels, int seconds, int silentFrom, int silentSeconds) throws IOException {
        int rate = 8000;
        int bytes = rate * 2 * channels * seconds;
        ByteBuffer data = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(rate * 2 * channels).putShort((short) (2 * channels)).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < rate * seconds; i++) {
            boolean quiet = i >= rate * silentFrom && i < rate * (silentFrom + silentSeconds);
            data.putShort((short) (quiet ? 0 : 8000 * Math.sin(i * 0.1)));
            for (int channel = 1; channel < channels; channel++) {
                data.putShort((short) 0);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file.toURI().toString();
    }
}
