/*
 * Runs the headless sandbox module end to end under Robolectric. It starts the main activity,
 * builds a React host from the package registry, and calls the module through the host while
 * reading its current WebView directly. Opening a second sandbox must destroy the first WebView
 * and load the new HTML with its base URL. Messages are then sent both ways: from the page's
 * JavaScript bridge to an onMessage listener, and from the host into the page. Closing the
 * sandbox, and later destroying the host, each destroy the open WebView.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import unnamed.PackageRegistry;
import unnamed.SandboxHandle;
import unnamed.SandboxModule;

@RunWith(RobolectricTestRunner.class)
public class SandboxModuleTest {

    /**
     * Waits up to five seconds for the call's future, then drains the main looper so work the call
     * posted there has run before any shadow is inspected. A call not done in time throws a
     * TimeoutException that fails the test.
     */
    private static Object call(AppContext host, String fn, Object... args) throws Exception {
        Object value = host.call("ValtarioHeadless", fn, args).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    @Test
    public void sandboxLoadsPagePassesMessagesBothWaysAndCloses() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ReactHost reactHost = ReactHost.of(RuntimeEnvironment.getApplication(), PackageRegistry.INSTANCE);
        AppContext host = reactHost.getAppContext();
        SandboxModule module = (SandboxModule) host.module("ValtarioHeadless");
        List<Map<String, ?>> events = new ArrayList<>();
        // Bodies are collected in arrival order, so the later equality check also proves exactly
        // one event arrived. Returning Unit satisfies the Kotlin function type.
        host.addListener("ValtarioHeadless", "onMessage", body -> { events.add(body); return Unit.INSTANCE; });

        call(host, "openSandbox", "<p>old</p>", "https://localhost/old/");
        // The first WebView is kept here because getSandbox points at its replacement after the
        // second open.
        WebView old = module.getSandbox().getWebView();
        call(host, "openSandbox", "<p>page</p>", "https://localhost/app/");
        assertTrue(shadowOf(old).wasDestroyCalled());
        ShadowWebView page = shadowOf(module.getSandbox().getWebView());
        assertEquals("https://localhost/app/", page.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>page</p>", page.getLastLoadDataWithBaseURL().data);

        ((SandboxHandle.Bridge) page.getJavascriptInterface("ValtarioHeadless")).postMessage("ready", "{\"v\":1}");
        // The bridge's key and data arrive unchanged as the event body, with the JSON still a
        // string rather than parsed.
        assertEquals(List.of(Map.of("key", "ready", "data", "{\"v\":1}")), events);

        call(host, "postToSandbox", "play", "say \"hi\"");
        // Type and data become JavaScript string literals, with the quotes inside say "hi"
        // escaped, posted to the page window with target origin "*".
        assertEquals("window.postMessage({type: \"play\", data: \"say \\\"hi\\\"\"}, \"*\")", page.getLastEvaluatedJavascript());

        call(host, "closeSandbox");
        assertTrue(page.wasDestroyCalled());
        // A closed sandbox leaves getSandbox null, which the post below relies on to do nothing.
        assertNull(module.getSandbox());
        // With no sandbox open, a post does nothing.
        assertNull(call(host, "postToSandbox", "play", "x"));

        // Destroying the module closes an open sandbox.
        call(host, "openSandbox", "<p>again</p>", "https://localhost/");
        WebView last = module.getSandbox().getWebView();
        // Destroying the host tears down its modules; idling afterwards lets the WebView destroy
        // they post run before the check.
        reactHost.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(last).wasDestroyCalled());
    }
}
