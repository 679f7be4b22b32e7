/*
 * Routes four promise-based cast calls by selector: 0 and 1 request local-network permission with
 * a false or true flag, 2 joins a discovered speaker, and any other value starts a SessionTask for
 * a device id. Both join paths require CastController.instance to be non-null and not closed. They
 * run the work on a new thread named demoapp-cast-join and hand the promise to BackgroundTask, so
 * invoke returns Unit at once. Failures are raised as ContextException through sneakyThrow because
 * invoke declares no checked exceptions.
 */
package unnamed;

import expo.modules.kotlin.Promise;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class CastJoinHandler implements Function2<Object, Object, Object> {
    public final int selector;
    public final CastModule module;

    public CastJoinHandler(CastModule module, int selector) {
        this.selector = selector;
        this.module = module;
    }

    @Override
    public final Object invoke(Object rawArgs, Object rawCommand) {
        // Arguments arrive as an Object array and the second parameter must be a Promise; other
        // types fail these casts with ClassCastException.
        Object[] args = (Object[]) rawArgs;
        Promise command = (Promise) rawCommand;

        switch (selector) {
            case 0: {
                module.requestLocalNetworkPermission(command, false);
                return Unit.INSTANCE;
            }
            case 1: {
                module.requestLocalNetworkPermission(command, true);
                return Unit.INSTANCE;
            }
            case 2: {
                String deviceId = (String) args[0];
                // Unboxing args[1] throws NullPointerException if it is null.
                boolean makeDefault = (Boolean) args[1];
                CastModule m = module;

                // The network check comes before the casting check, so without local network the
                // caller gets coded error 8 even when nothing is casting.
                if (!m.hasLocalNetwork()) {
                    throw sneakyThrow(new ContextException(8));
                }

                CastController current = CastController.instance;
                if (current != null && !current.closed) {
                    LocalNetworkDiscovery discovery = m.requireDiscovery();
                    // The id is looked up in the discovery's servicesByName map, so a speaker that
                    // has left that map produces the localized error below.
                    CastDevice targetDevice = (CastDevice) ((ConcurrentHashMap) discovery.servicesByName).get(deviceId);

                    if (targetDevice == null) {
                        Localizer loc = Localizer.INSTANCE;
                        String msg = Localizer.f(m.getReactContext(), "That speaker is no longer on the network");
                        throw sneakyThrow(new ContextException(msg));
                    }

                    // With makeDefault the device goes to updateBlockedDevices as a one-element
                    // list; otherwise the static pendingRequest is cleared.
                    if (makeDefault) {
                        m.updateBlockedDevices(ListUtils.listOf(targetDevice));
                    } else {
                        CastModule.pendingRequest = null;
                    }

                    // toSet builds a new set, so the task gets a fixed copy of blockedDeviceIds as
                    // it stands after the step above.
                    Set<String> blocked = CollectionsKt.toSet(CastModule.blockedDeviceIds);
                    CastJoinTask task = new CastJoinTask(current, targetDevice, blocked, m);
                    BackgroundTask bgTask = new BackgroundTask(command, task, m);
                    new Thread(bgTask, "demoapp-cast-join").start();
                    return Unit.INSTANCE;
                }

                Localizer loc = Localizer.INSTANCE;
                String msg = Localizer.f(m.getReactContext(), "Not casting");
                throw sneakyThrow(new ContextException(msg));
            }
            // Every selector other than 0, 1 and 2 lands here and needs only the device id in
            // args[0].
            default: {
                String deviceId = (String) args[0];
                CastController current = CastController.instance;

                if (current != null && !current.closed) {
                    CastModule m = module;
                    SessionTask task = new SessionTask(1, current, deviceId, m);
                    BackgroundTask bgTask = new BackgroundTask(command, task, m);
                    new Thread(bgTask, "demoapp-cast-join").start();
                    return Unit.INSTANCE;
                }

                Localizer loc = Localizer.INSTANCE;
                String msg = Localizer.f(module.getReactContext(), "Not casting");
                throw sneakyThrow(new ContextException(msg));
            }
        }
    }

    // The module's coded error, thrown where the Java body declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
