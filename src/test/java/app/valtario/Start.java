package app.valtario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PackageRegistry;

/**
 * The start command: runs the app under Robolectric and prints what came up. Given
 * "MODULE FUNCTION [JSON-ARRAY]" as arguments or in the property valtario.call, it then calls that
 * module function through the host, as the JavaScript screens would, and prints the answer.
 */
public final class Start {

    public static void main(String[] args) {
        // A property, not a field: Robolectric runs the app in a class loader of its own.
        if (args.length > 0) {
            System.setProperty("valtario.call", String.join(" ", args));
        }
        Result result = JUnitCore.runClasses(App.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("activity: " + activity.getClass().getName() + " "
                    + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
            AppContext modules = ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext();
            System.out.println("modules: " + modules.getModuleNames());
            String[] call = System.getProperty("valtario.call", "").trim().split("\\s+", 3);
            if (call.length < 2) {
                return;
            }
            Object[] args = call.length > 2 ? toJs(new JSONArray(call[2])).toArray() : new Object[0];
            CompletableFuture<Object> answer = modules.call(call[0], call[1], args);
            // Functions on the main queue run when the main looper does.
            while (!answer.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            try {
                System.out.println(call[0] + "." + call[1] + " -> " + answer.get());
            } catch (ExecutionException e) {
                System.out.println(call[0] + "." + call[1] + " rejected: " + e.getCause());
            }
        }
    }

    /** JSON as JavaScript hands it over: numbers as Double, arrays as lists, objects as maps. */
    static List<Object> toJs(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toJs(array.opt(i)));
        }
        return list;
    }

    static Object toJs(Object value) {
        if (value instanceof JSONArray) {
            return toJs((JSONArray) value);
        }
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJs(((JSONObject) value).opt(key)));
            }
            return map;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
