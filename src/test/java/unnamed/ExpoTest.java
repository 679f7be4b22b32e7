package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import app.valtario.MainActivity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.react.ReactHost;
import expo.modules.filesystem.WatchEventPayload;
import expo.modules.filesystem.WatchEventType;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.InvalidArgumentsException;
import expo.modules.securestore.SecureStoreModule;
import expo.modules.securestore.SecureStoreOptions;
import expo.modules.kotlin.views.GroupViewManagerWrapper;
import expo.modules.kotlin.views.SimpleViewManagerWrapper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlin.reflect.KTypeProjection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ExpoTest {

    private static Object call(AppContext host, String fn) throws Exception {
        return host.call("ExpoNetwork", fn).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void networkModuleReadsStateAirplaneModeAndAddress() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        AppContext host = ReactHost.of(RuntimeEnvironment.getApplication(), PackageRegistry.INSTANCE).getAppContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        assertEquals(Map.of("type", "WIFI", "isConnected", true, "isInternetReachable", true), call(host, "getNetworkStateAsync"));

        // A VPN without downstream bandwidth does not reach the internet.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(caps).setLinkDownstreamBandwidthKbps(0);
        assertEquals(Map.of("type", "VPN", "isConnected", true, "isInternetReachable", false), call(host, "getNetworkStateAsync"));

        assertEquals(false, call(host, "isAirplaneModeEnabledAsync"));
        Settings.Global.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        assertEquals(true, call(host, "isAirplaneModeEnabledAsync"));

        // Only a loopback address: none to give.
        LinkProperties links = new LinkProperties();
        links.addLinkAddress(new android.net.LinkAddress(java.net.InetAddress.getLoopbackAddress(), 8));
        shadowOf(cm).setLinkProperties(network, links);
        assertEquals("0.0.0.0", call(host, "getIpAddressAsync"));
    }

    @Test
    public void manifestProjectIdComesFromExtraEas() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"u1\",\"extra\":{\"scopeKey\":\"@a/b\",\"eas\":{\"projectId\":\"p9\"}}}");
        NotificationRecord manifest = new NotificationRecord(0, json);
        assertEquals("p9", manifest.getProjectId());
        json.getJSONObject("extra").remove("eas");
        assertNull(manifest.getProjectId());
        json.remove("extra");
        assertNull(manifest.getProjectId());
    }

    @Test
    public void switchFunctionMakesUuidBytesAndPicksViewManagerByViewClass() {
        byte[] uuid = ((UuidValue) new SwitchFunction(2).apply(null)).bytes;
        // Most significant half first: the version (4) and variant bits sit where a UUID has them.
        assertEquals(0x40, uuid[6] & 0xF0);
        assertEquals(0x80, uuid[8] & 0xC0);
        SwitchFunction managers = new SwitchFunction(3);
        assertTrue(managers.apply(new ViewConfig(new ViewDefinition(FrameLayout.class))) instanceof GroupViewManagerWrapper);
        assertTrue(managers.apply(new ViewConfig(new ViewDefinition(TextView.class))) instanceof SimpleViewManagerWrapper);
    }

    @Test
    public void recordFieldsAreReadAndWrittenAtTheirDescriptorIndex() {
        Map<String, Object> values = new HashMap<>(Map.of("type", WatchEventType.RENAMED, "path", "/a", "isDirectory", false, "nativeEventFlags", 8, "newPath", "/b"));
        values.put("newPathIsDirectory", null);
        WatchEventPayload payload = new WatchEventPayload();
        for (PropertyInfo field : WatchEventPayloadClassInfo.classDescriptor.fields) {
            field.accessor.setField(payload, field.index, values.get(field.name));
        }
        assertEquals("/a", payload.getPath());
        assertEquals(8, (int) payload.getNativeEventFlags());
        assertEquals("/b", payload.getNewPath());
        for (PropertyInfo field : WatchEventPayloadClassInfo.classDescriptor.fields) {
            assertEquals(values.get(field.name), field.accessor.getField(field.index, payload));
        }
        // Past the last field: nothing, not a failure; null only where the field takes it.
        assertNull(new WatchEventPayloadClassInfo().getField(6, payload));
        assertThrows(NullPointerException.class, () -> new WatchEventPayloadClassInfo().setField(payload, 1, null));
    }

    @Test
    public void nullableAndUndefinedArgumentsSkipTheInnerConversion() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppContext host = ReactHost.of(RuntimeEnvironment.getApplication(), PackageRegistry.INSTANCE).getAppContext();
        ConverterFactory factory = new ConverterFactory("Argument 0 of f");
        ArgumentConverter nullableInt = factory.create(Reflection.nullableTypeOf(Integer.class));
        assertNull(nullableInt.convert(null, host, false));
        assertEquals(3, nullableInt.convert(3.0, host, false));
        ArgumentConverter maybeInt = factory.create(Reflection.typeOf(ValueOrUndefined.class, KTypeProjection.invariant(Reflection.typeOf(Integer.class))));
        assertSame(UndefinedValue.INSTANCE, maybeInt.convert(UndefinedValue.INSTANCE, host, false));
        assertEquals(4, ((DefinedValue<?>) maybeInt.convert(4.0, host, false)).getValue());
        assertThrows(InvalidArgumentsException.class, () -> maybeInt.convert(null, host, false));
    }

    @Test
    public void secureStoreTakesValueThenKeyAndRejectsANullKey() throws Exception {
        SecureStoreSuspendWrapper store = new SecureStoreSuspendWrapper(new SecureStoreModule(RuntimeEnvironment.getApplication()));
        SecureStoreOptions options = new SecureStoreOptions("service");
        // As JS calls setValueWithKeyAsync(value, key, options) and getValueWithKeyAsync(key, options).
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.storeValues(new Object[]{"secret", "token", options}, c));
        assertEquals("secret", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.readValue(new Object[]{"token", options}, c)));
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.readValue(new Object[]{"token", new SecureStoreOptions("other")}, c)));
        CodedException e = assertThrows(CodedException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.storeValues(new Object[]{"secret", null, options}, c)));
        assertEquals("ERR_NULL_KEY", e.getCode());
    }

    @Test
    public void aDelayedLaunchRunsOnceAndTheRemainingActionsFollowIt() {
        java.util.List<UpdateAction> launched = new java.util.ArrayList<>();
        UpdateManager manager = new UpdateManager(java.util.List.of(UpdateAction.LAUNCH_CACHED_UPDATE), launched::add);
        manager.launchScheduled = true;
        manager.pendingActions.add(UpdateAction.LAUNCH_NEW_UPDATE);
        new DelayedUpdateTask(manager, 0).run();
        new DelayedUpdateTask(manager, 0).run();
        assertEquals(java.util.List.of(UpdateAction.LAUNCH_NEW_UPDATE, UpdateAction.LAUNCH_CACHED_UPDATE), launched);
        assertTrue(manager.pendingActions.isEmpty());
        manager.checkScheduled = true;
        new DelayedUpdateTask(manager, 1).run();
        assertEquals(false, manager.checkScheduled);
        assertEquals(2, launched.size());
    }
}
