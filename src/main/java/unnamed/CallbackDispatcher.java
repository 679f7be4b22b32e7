/*
 * Packs many unrelated one-argument callbacks into a single Function1 class. The kind chosen at
 * construction picks a branch of invoke, target holds the object that branch acts on, and the
 * invoke argument carries the value for each call. Branches range from UPnP device resolution and
 * cast receiver control, through digest hex hashing and ID3 text frame parsing, to React host
 * steps that run after a context is created. Many branches return Unit.INSTANCE, while others
 * return a computed value such as a hex string, a boolean, an open stream or a component. Any
 * throwable from a branch, checked ones included, leaves invoke unchanged through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import app.valtario.download.DownloadWorker;

import com.facebook.react.animated.NativeAnimatedModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArrayBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.inspector.FrameTimingSequence;
import com.facebook.react.fabric.mounting.MountItemDispatcher;
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactHostInspectorTarget;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.swmansion.reanimated.NativeProxy;

import androidx.work.ListenableWorker;

import io.github.expo.modules.v2.converters.EnumConverter;
import io.github.expo.modules.v2.types.TypeDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import kotlinx.coroutines.channels.SendChannel;

import org.json.JSONObject;

public final class CallbackDispatcher implements Function1 {
    /**
     * Selects the branch in invoke. Each value from 0 to 28 has its own case, and every other
     * value falls through to the default seek branch, so an unknown kind is never rejected.
     */
    public final int kind;
    /**
     * Each branch casts this to a different type, so it must match what the chosen kind expects or
     * invoke fails with ClassCastException. In kind 24 it is the subject handed to the predicate.
     */
    public final Object target;

    /**
     * Builds a kind-21 dispatcher that closes the given channel when invoked. The token argument
     * is not stored.
     */
    public CallbackDispatcher(final SendChannel target, final Object token) {
        this.kind = 21;
        this.target = target;
    }

    @Override
    public final Object invoke(Object invoke) {
        // Wraps every branch so that checked exceptions from file access, URI parsing and
        // MessageDigest lookup can pass through rethrow without being declared.
        try {
            final int kind = this.kind;
            final String md5 = "MD5";
            Pair pair = null;
            JSONObject jsonObject = null;
            Object result = null;
            // Constant true, used as the continue or match answer in kinds 18 and 25. In kind 28,
            // '!keepGoing' therefore always reduces to false.
            final boolean keepGoing = true;
            // Shared loop index for the digest branches and the host-active flag in kind 26. Each
            // call to invoke starts it at zero.
            int i = 0;
            final Object target = this.target;
            switch (kind) {
                case 0:
                    // Renders one element of a collection. When the element is the collection
                    // itself it prints '(this Collection)', so a collection that contains itself
                    // does not recurse while being turned into text.
                    return invoke == (AbstractCollection) target ? "(this Collection)" : String.valueOf(invoke);
                case 1: {
                    // Unsigned big-endian 16-bit value at the given index
                    final byte[] bytes = (byte[]) target;
                    final int index = (Integer) invoke;
                    // Example: bytes {0x12, 0x34} at index 0 give 0x12 << 8 | 0x34 = 0x1234 =
                    // 4660. Masking with 0xff keeps a byte like 0xFF at 255 instead of
                    // sign-extending it to -1. The index must leave room for index + 1.
                    final int high = (bytes[index] & 0xff) << 8;
                    return bytes[index + 1] & 0xff | high;
                }
                case 2: {
                    final CastController castController = (CastController) target;
                    final CastReceiver castDevice = (CastReceiver) invoke;
                    // Hands the receiver to the controller as a posted task instead of acting on
                    // it inline.
                    castController.post(new CastDeviceTask(castController, castDevice, 1));
                    return Unit.INSTANCE;
                }
                case 3: {
                    final Function2 callback = (Function2) target;
                    final Object[] results = (Object[]) invoke;
                    // Expects an array of at least two results and forwards only the first two to
                    // the two-argument callback. Any further entries are ignored.
                    final Object first = results[0];
                    final Object second = results[1];
                    callback.invoke(first, second);
                    return Unit.INSTANCE;
                }
                case 4: {
                    final LocalNetworkDiscovery discovery = (LocalNetworkDiscovery) target;
                    final ConcurrentHashMap servicesByName = (ConcurrentHashMap) discovery.servicesByName;
                    final SsdpResponse response = (SsdpResponse) invoke;
                    final ConcurrentHashMap.KeySetView resolvingNames = (ConcurrentHashMap.KeySetView) discovery.resolvingNames;
                    final String location = response.location;
                    Unit unit;
                    // add returns false when this location is already recorded, so repeated SSDP
                    // responses for the same location are skipped. The location stays recorded
                    // after a successful resolve and after each early return below. It is removed
                    // only when an exception is caught.
                    if (!resolvingNames.add(location)) {
                        unit = Unit.INSTANCE;
                    } else {
                        discovery.notifyStatus("found", null, "upnp");
                        try {
                            // Fetches the device description from the advertised location and
                            // decodes the body as UTF-8 before parsing it.
                            final byte[] body = HttpRequests.send("GET", location, null, null, 28).body;
                            final Charset charset = StandardCharsets.UTF_8;
                            final DeviceDescription description = DownloadHelper.parseDeviceDescription(new String(body, charset), location);
                            if (description == null) {
                                return Unit.INSTANCE;
                            }
                            final String controlUrl = description.controlUrl;
                            if (controlUrl == null) {
                                return Unit.INSTANCE;
                            }
                            // Continues only when MediaProtocolUtils.isHostAllowed accepts the
                            // location together with the control, rendering-control and SCPD URLs.
                            // Otherwise the device is not added.
                            if (!MediaProtocolUtils.isHostAllowed(location, ListUtils.listOf(new String[]{controlUrl, description.renderingControlUrl, description.scpdUrl}))) {
                                return Unit.INSTANCE;
                            }
                            String id = description.udn;
                            if (id == null) {
                                // Fall back to the "uuid:..." part of the USN, then to the location
                                final String usn = response.usn;
                                // Example: USN 'uuid:abc::urn:x' gives 'uuid:abc'. A USN without
                                // '::' is used whole. A result that does not start with 'uuid:'
                                // (case-sensitive) is dropped, and the location then serves as the
                                // id.
                                if (usn == null || !StringsKt.startsWith(id = StringsKt.substringBefore(usn, "::", usn), "uuid:", false)) {
                                    id = null;
                                }
                                if (id == null) {
                                    id = location;
                                }
                            }
                            final URI uri = new URI(location);
                            final String friendlyName = description.friendlyName;
                            final String host = uri.getHost();
                            // getPort returns -1 when the location URL names no port, and that
                            // value is stored in the device as it is.
                            final int port = uri.getPort();
                            // Joins whichever of manufacturer and model name are non-null with a
                            // space. For example, 'M' and 'N' give 'M N', and 'M' with null gives
                            // 'M'. When both are null the empty result is turned into null on the
                            // next line.
                            final String joined = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{description.manufacturer, description.modelName}), " ", "", "", -1, "...", null);
                            final String details = joined.length() == 0 ? null : joined;
                            final String serviceControlUrl = description.controlUrl;
                            final String eventUrl = description.renderingControlUrl;
                            final String scpdUrl = description.scpdUrl;
                            // Devices are keyed by the derived id, so a device seen again at
                            // another location replaces its earlier entry instead of being added
                            // twice.
                            servicesByName.put(id, new CastDevice(id, friendlyName, "upnp", host, port, details, serviceControlUrl, eventUrl, scpdUrl));
                            discovery.notifyStatus("added", null, "upnp");
                            final Function1 onServicesChanged = discovery.onServicesChanged;
                            final Collection values = servicesByName.values();
                            // Each successful add publishes a freshly sorted list of every known
                            // device, not only the new one.
                            onServicesChanged.invoke(CollectionsKt.sortedWith(values, new ServiceComparator(6)));
                        } catch (Exception e) {
                            // Forgets the location so that a later response for it can try the
                            // resolve again. The failure status is reported with -1 as its extra
                            // argument.
                            resolvingNames.remove(location);
                            discovery.notifyStatus("resolve-failed", -1, "upnp");
                        }
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                }
                case 5: {
                    final ListenableWorker worker = (DownloadWorker) target;
                    final Throwable error = (Throwable) invoke;
                    final Context applicationContext = worker.getApplicationContext();
                    final Localizer localizer = Localizer.INSTANCE;
                    // Turns the worker's failure into a message localized for the worker's
                    // application context.
                    return ErrorMessages.describe(error, Localizer.forContext(applicationContext));
                }
                case 6: {
                    final PcmSink pcmSink = (PcmSink) target;
                    final ByteBuffer byteBuffer = (ByteBuffer) invoke;
                    pcmSink.write(byteBuffer);
                    return Unit.INSTANCE;
                }
                case 7: {
                    final CastSession session = (CastSession) target;
                    final SessionConnectInfo sessionConnectInfo = (SessionConnectInfo) invoke;
                    final SessionConnection connection = session.connection;
                    // Stores the connect info by changing the session's connection object in
                    // place.
                    connection.connectInfo = sessionConnectInfo;
                    return Unit.INSTANCE;
                }
                case 8:
                    return ((EnumConverter) target).convert(invoke);
                case 9: {
                    final SyncRunnable runnable = (SyncRunnable) target;
                    final double value = (Double) invoke;
                    // Wraps the number in a payload and submits it through the runnable.
                    runnable.submit(new NumberPayload(value));
                    return Unit.INSTANCE;
                }
                case 10: {
                    final IntegrityChecker checker = (IntegrityChecker) target;
                    final MessagingDevices devices = (MessagingDevices) invoke;
                    final PendingDevice pending = devices.pending;
                    Object writer;
                    // A pending device is checked before an active one. Its writer type decides
                    // the result before any signature check is attempted.
                    if (pending != null) {
                        writer = pending.writer;
                    } else {
                        writer = null;
                    }
                    if (writer != null) {
                        // Both known writer types give a failed check. Any other writer type is
                        // reported as unreachable, and the branch then returns null.
                        if (writer instanceof LocalPacketWriter || writer instanceof RemotePacketWriter) {
                            result = new CheckResult(false);
                        } else {
                            ErrorReporter.reportUnreachable();
                        }
                    } else {
                        final ActiveDevice active = devices.active;
                        if (active != null) {
                            final DeviceCredentials credentials = active.credentials;
                            final TrustStore trustStore = checker.trustStore;
                            final DeviceKey deviceKey = credentials.publicKey();
                            final DeviceKey localKey = checker.localKey;
                            final SignedPayload payload = devices.payload;
                            // Without a payload the JSON stays null, and the verifier receives
                            // null as the signed content.
                            if (payload != null) {
                                jsonObject = payload.toJson();
                                result = jsonObject;
                            }
                            // The check passes only when verify returns true for the active
                            // device's public key, the local key and the payload JSON.
                            final boolean verified = ((CacheStats) trustStore.verifier).verify(deviceKey, localKey, jsonObject);
                            result = new CheckResult(verified);
                        } else {
                            // With neither a pending nor an active device there is nothing to
                            // verify, so the check fails.
                            result = new CheckResult(false);
                        }
                    }
                    return result;
                }
                case 11: {
                    final EventEmittingView view = (EventEmittingView) target;
                    final int value = (Integer) invoke;
                    final MutableHolder holder = view.eventTargetHolder;
                    final KProperty property = EventEmittingView.properties[0];
                    final EventTargetBase eventTarget = (EventTarget) holder.value;
                    // When no event target is attached, the value change is dropped without
                    // dispatching anything.
                    if (eventTarget != null) {
                        final EventDispatcher dispatcher = (EventDispatcher) eventTarget.eventDispatcher;
                        // Resolves the surface id from the React context so that the event is
                        // routed to the surface hosting this view.
                        final int surfaceId = UIManagerHelper.getSurfaceId((ReactContext) eventTarget.reactContext);
                        final int viewId = eventTarget.viewId;
                        dispatcher.dispatchEvent(new ValueChangeEvent(surfaceId, viewId, value, 1));
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    final DeviceUpdate update = (DeviceUpdate) target;
                    final CastReceiver castDevice = (CastReceiver) invoke;
                    // Maps an update to a receiver action. A value seeks to that position, a reset
                    // seeks to 0 and an end pauses. Any other subtype is reported as unreachable
                    // and yields null.
                    if (update instanceof DeviceUpdateValue) {
                        castDevice.seek(((DeviceUpdateValue) update).value);
                    } else if (update instanceof DeviceUpdateReset) {
                        castDevice.seek(0L);
                    } else {
                        if (!(update instanceof DeviceUpdateEnd)) {
                            ErrorReporter.reportUnreachable();
                            return result;
                        }
                        castDevice.pause();
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
                case 13: {
                    final DigestChallenge challenge = (DigestChallenge) target;
                    final String path = (String) invoke;
                    // Uses SHA-256 when the challenge algorithm starts with 'SHA-256' and MD5
                    // otherwise. The match is case-sensitive, and a longer name such as
                    // 'SHA-256-sess' also selects SHA-256.
                    final MessageDigest digest = MessageDigest.getInstance(StringsKt.startsWith(challenge.algorithm, "SHA-256", false) ? "SHA-256"
                            : md5);
                    final byte[] bytes = path.getBytes(StandardCharsets.UTF_8);
                    final byte[] hash = digest.digest(bytes);
                    final StringBuilder builder = new StringBuilder();
                    ((Appendable) builder).append((CharSequence) "");
                    // An MD5 digest has 16 bytes and gives 32 hex characters. A SHA-256 digest has
                    // 32 bytes and gives 64.
                    final int length = hash.length;
                    int count = 0;
                    // Lower-case hex encoding of the digest
                    for (; i < length; i++) {
                        // Formatting a Byte with %02x prints its unsigned two-digit form, so -1
                        // becomes 'ff' and 10 becomes '0a'. Each byte therefore adds exactly two
                        // characters, and the empty appends add nothing, so the result is bare
                        // lowercase hex with no separators.
                        final byte b = hash[i];
                        if (++count > 1) {
                            ((Appendable) builder).append((CharSequence) "");
                        }
                        ((Appendable) builder)
                                .append((CharSequence) String.format("%02x",
                                Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                    }
                    ((Appendable) builder).append((CharSequence) "");
                    return builder.toString();
                }
                case 14: {
                    // Performs the same algorithm choice, UTF-8 hashing and lowercase hex encoding
                    // as kind 13, applied to the invoke string.
                    final DigestChallenge challenge = (DigestChallenge) target;
                    final String input = (String) invoke;
                    final MessageDigest digest = MessageDigest.getInstance(StringsKt.startsWith(challenge.algorithm, "SHA-256", false) ? "SHA-256"
                            : md5);
                    // The string is hashed as UTF-8 bytes, so each non-ASCII character contributes
                    // more than one byte to the digest input.
                    final byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                    final byte[] hash = digest.digest(bytes);
                    final StringBuilder builder = new StringBuilder();
                    ((Appendable) builder).append((CharSequence) "");
                    final int length = hash.length;
                    int count = 0;
                    for (; i < length; i++) {
                        final byte b = hash[i];
                        if (++count > 1) {
                            ((Appendable) builder).append((CharSequence) "");
                        }
                        ((Appendable) builder)
                                .append((CharSequence) String.format("%02x",
                                Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                    }
                    ((Appendable) builder).append((CharSequence) "");
                    return builder.toString();
                }
                case 15: {
                    // Performs the same digest and hex encoding as kind 13 on the given string.
                    final DigestChallenge challenge = (DigestChallenge) target;
                    final String input = (String) invoke;
                    final MessageDigest digest = MessageDigest.getInstance(StringsKt.startsWith(challenge.algorithm, "SHA-256", false) ? "SHA-256"
                            : md5);
                    final byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                    final byte[] hash = digest.digest(bytes);
                    final StringBuilder builder = new StringBuilder();
                    ((Appendable) builder).append((CharSequence) "");
                    final int length = hash.length;
                    int count = 0;
                    for (; i < length; i++) {
                        final byte b = hash[i];
                        if (++count > 1) {
                            ((Appendable) builder).append((CharSequence) "");
                        }
                        ((Appendable) builder)
                                .append((CharSequence) String.format("%02x",
                                Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                    }
                    ((Appendable) builder).append((CharSequence) "");
                    return builder.toString();
                }
                case 16: {
                    // Performs the same digest and hex encoding as kind 13 on the given string.
                    final DigestChallenge challenge = (DigestChallenge) target;
                    final String input = (String) invoke;
                    final MessageDigest digest = MessageDigest.getInstance(StringsKt.startsWith(challenge.algorithm, "SHA-256", false) ? "SHA-256"
                            : md5);
                    final byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                    final byte[] hash = digest.digest(bytes);
                    final StringBuilder builder = new StringBuilder();
                    ((Appendable) builder).append((CharSequence) "");
                    final int length = hash.length;
                    int count = 0;
                    for (; i < length; i++) {
                        final byte b = hash[i];
                        if (++count > 1) {
                            ((Appendable) builder).append((CharSequence) "");
                        }
                        ((Appendable) builder)
                                .append((CharSequence) String.format("%02x",
                                Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                    }
                    ((Appendable) builder).append((CharSequence) "");
                    return builder.toString();
                }
                case 17: {
                    final RenderCallback renderCallback = (RenderCallback) target;
                    final Id3Frame frame = (Id3Frame) invoke;
                    // Passes every frame to the render callback and always asks to continue by
                    // returning true.
                    renderCallback.invoke(frame);
                    return Boolean.TRUE;
                }
                case 18: {
                    // Collects ID3 text frames; returns whether more tags may be collected
                    final AudioMetadataBuilder collector = (AudioMetadataBuilder) target;
                    final Id3Frame frame = (Id3Frame) invoke;
                    final Set frameIds = AudioMetadataParser.id3TextFrameIds;
                    final byte[] data = frame.data;
                    final String id = frame.id;
                    isrcFrame: {
                        userTextFrame: {
                            // Routes each frame by id. TRC and TSRC jump past both blocks to the
                            // ISRC store. TXX and TXXX leave only the inner block and go on to
                            // parse a description and value pair. MVIN and MVNM fall through to
                            // the plain-text store. Any other id stores nothing.
                            switch (id) {
                                case "TRC":
                                    break isrcFrame;
                                case "TXX":
                                    break userTextFrame;
                                case "MVIN":
                                    break;
                                case "MVNM":
                                    break;
                                case "TSRC":
                                    break isrcFrame;
                                case "TXXX":
                                    break userTextFrame;
                                default:
                                    // Every exit returns false once the tag map holds 16 or more
                                    // entries, which tells the caller to stop collecting. Below 16
                                    // entries it returns true.
                                    return ((LinkedHashMap) collector.tags).size() >= 16 ? false : keepGoing;
                            }
                            final String text = AudioMetadataParser.decodeString(data);
                            if (text != null) {
                                // Plain-text frames are stored under their own frame id. A text
                                // that fails to decode is skipped.
                                collector.put(id, text);
                            }
                            return ((LinkedHashMap) collector.tags).size() >= 16 ? false : keepGoing;
                        }
                        // First byte selects the text encoding of the frame
                        final byte encoding = data[0];
                        final int wideTerminatorLength = 2;
                        Charset charset;
                        // Encoding byte 1 selects UTF-16, which reads a byte order mark. Byte 2
                        // selects UTF-16BE, byte 3 selects UTF-8, and any other value selects
                        // ISO-8859-1.
                        if (encoding != 1) {
                            if (encoding != 2) {
                                if (encoding != 3) {
                                    charset = StandardCharsets.ISO_8859_1;
                                } else {
                                    charset = StandardCharsets.UTF_8;
                                }
                            } else {
                                charset = StandardCharsets.UTF_16BE;
                            }
                        } else {
                            charset = StandardCharsets.UTF_16;
                        }
                        int wide;
                        // Only the two UTF-16 encodings use a two-byte terminator. This flag also
                        // sets the step size of the terminator search.
                        if (encoding != 1 && encoding != 2) {
                            wide = 0;
                        } else {
                            wide = 1;
                        }
                        // Look for the terminator that ends the description
                        int position = 1;
                        // Searches from byte 1 for a single zero byte. In wide encodings it
                        // instead looks for a zero pair and steps two bytes at a time. If no
                        // terminator is found, result stays null and the frame stores nothing.
                        while (position + wide < data.length) {
                            if ((wide != 0 || data[position] != 0) && (wide == 0 || data[position] != 0 || data[position + 1] != 0)) {
                                position += wide != 0 ? 2 : 1;
                                continue;
                            }
                            // Example: UTF-8 data {3, 'k', 'e', 'y', 0, 'v', 'a', 'l', 0} stops at
                            // position 4. The description is 'key' from bytes 1 to 3, and the
                            // value is 'val' from byte 5 on, with its trailing NUL trimmed.
                            final String description = CharUtils.trim(new String(data, 1, position - 1, charset)).toString();
                            final int valueStart = position + (wide == 0 ? 1 : wideTerminatorLength);
                            final int valueLength = data.length - valueStart;
                            final String value = CharUtils.trim(StringsKt.trimEnd(new String(data, valueStart, valueLength, charset), new char[]{'\0'})).toString();
                            pair = new Pair<>(description, value);
                            result = pair;
                            break;
                        }
                        if (result != null) {
                            // This store is reached only after a terminator was found, because
                            // result is set nowhere else in this block.
                            collector.put((String) pair.getFirst(), (String) pair.getSecond());
                        }
                        return ((LinkedHashMap) collector.tags).size() >= 16 ? false : keepGoing;
                    }
                    final String isrc = AudioMetadataParser.decodeString(data);
                    if (isrc != null) {
                        // The ISRC is kept in its own field and not in the tag map, so it does not
                        // count toward the 16-entry limit.
                        collector.isrc = isrc;
                    }
                    return ((LinkedHashMap) collector.tags).size() >= 16 ? false : keepGoing;
                }
                case 19: {
                    final File file = (File) target;
                    final long position = (Long) invoke;
                    // Opens the file with reading set to start at the given byte offset. The
                    // caller owns the returned stream and must close it. A missing file makes this
                    // constructor throw FileNotFoundException, which passes through rethrow.
                    final FileInputStream stream = new FileInputStream(file);
                    stream.getChannel().position(position);
                    return stream;
                }
                case 20:
                    // Queues the view command on the mount dispatcher and returns whatever that
                    // call returns.
                    return ((MountItemDispatcher) target).addViewCommandMountItem((DispatchCommandMountItem) invoke);
                case 21: {
                    final SendChannel channel = (SendChannel) target;
                    final Throwable cause = (Throwable) invoke;
                    // Closes the channel with a null cause, so the throwable passed to invoke does
                    // not reach receivers.
                    channel.close(null);
                    return Unit.INSTANCE;
                }
                case 22:
                    return NativeAnimatedModule.a((HashSet) target, (ReadableArrayBuilder) invoke);
                case 23:
                    return NativeProxy.f((NativeProxy) target, (Thunk) invoke);
                case 24: {
                    final Object subject = target;
                    // Applies the predicate given as the argument to the stored subject and
                    // returns the resulting Boolean. The cast fails if the function returns
                    // anything that is not a Boolean.
                    final Boolean matches = (Boolean) ((Function1) invoke).invoke(subject);
                    return matches;
                }
                case 25: {
                    final TypeEntry entry = (TypeEntry) target;
                    final TypeEntry other = (TypeEntry) invoke;
                    final TypeDescriptor.Parametrized parametrized = TypeEntry.parametrized;
                    // Returns true only when the argument is the very same entry instance. Equal
                    // but distinct entries give false.
                    return other != entry ? false : keepGoing;
                }
                case 26: {
                    final ReactHostOwner owner = (ReactHostOwner) target;
                    final ComponentFactory factory = (ComponentFactory) invoke;
                    final Context context = owner.context;
                    final ReactHostApi reactHost = owner.getReactHost();
                    final Context applicationContext = context.getApplicationContext();
                    final HostTaskState taskState = ((ReactHostImpl) reactHost).taskState;
                    // When the task state is null the flag stays at 0, which is treated as
                    // inactive.
                    if (taskState != null) {
                        i = taskState.isActive() ? 1 : 0;
                    }
                    // Builds a component for the factory only while the host task is not active,
                    // and in that case the flag passed is false. An active host yields null, which
                    // the mapNotNull in HostSupplier skips.
                    return i == 0 ? new HostComponent(factory, applicationContext, i != 0) : result;
                }
                case 27: {
                    final ReactHostInspectorTarget inspectorTarget = (ReactHostInspectorTarget) target;
                    final FrameTimingSequence frameTimingSequence = (FrameTimingSequence) invoke;
                    final AtomicInteger counter = ReactHostImpl.counter;
                    // Forwards the frame timings to the inspector target.
                    inspectorTarget.recordFrameTimings(frameTimingSequence);
                    return Unit.INSTANCE;
                }
                case 28: {
                    final ReactHostImpl reactHostImpl = (ReactHostImpl) target;
                    final TaskResult task = (TaskResult) invoke;
                    final AtomicInteger counter = ReactHostImpl.counter;
                    // A failed task hands its failure to a runnable on the background executor
                    // instead of throwing here.
                    if (task.isFaulted()) {
                        reactHostImpl.bgExecutor.execute(new ReactTaskRunnable(reactHostImpl, 6, task));
                        result = Unit.INSTANCE;
                    } else {
                        final Object value = task.getResult();
                        if (value != null) {
                            final ReactContextResult created = (ReactContextResult) value;
                            final ReactContext reactContext = created.reactContext;
                            final boolean resumeOnCreate = created.resumeOnCreate;
                            final LifecycleStateHolder lifecycle = reactHostImpl.lifecycle;
                            final LifecycleState currentState = (LifecycleState) lifecycle.state;
                            final StateTracker stateTracker = (StateTracker) lifecycle.stateTracker;
                            final LifecycleState resumed = LifecycleState.RESUMED;
                            // Because keepGoing is true, this condition means that a resume was
                            // requested and the lifecycle is not already RESUMED. In that case the
                            // context is resumed and the state is set to RESUMED. Otherwise the
                            // context is resumed only when the host is already RESUMED, and the
                            // state is left as it is.
                            if (resumeOnCreate && (currentState != resumed ? true : !keepGoing)) {
                                final Activity activity = reactHostImpl.getCurrentActivity();
                                if ((LifecycleState) lifecycle.state != resumed) {
                                    stateTracker.enterState("ReactContext.onHostResume()", null);
                                    reactContext.onHostResume(activity);
                                    lifecycle.state = resumed;
                                }
                            } else {
                                final Activity activity = reactHostImpl.getCurrentActivity();
                                if ((LifecycleState) lifecycle.state == resumed) {
                                    stateTracker.enterState("ReactContext.onHostResume()", null);
                                    reactContext.onHostResume(activity);
                                }
                            }
                            // Listeners run only after the resume step above. Iterating a
                            // CopyOnWriteArrayList lets listeners be added or removed during
                            // notification without a ConcurrentModificationException.
                            reactHostImpl.stateTracker.enterState("getOrCreateReactInstanceTask()", "Executing ReactInstanceEventListeners");
                            for (ContextInitListener listener : (CopyOnWriteArrayList<ContextInitListener>) reactHostImpl.instanceEventListeners) {
                                listener.onReactContextInitialized(reactContext);
                            }
                            result = Unit.INSTANCE;
                        } else {
                            // A task that succeeded but produced a null result is treated as an
                            // error.
                            throw new IllegalStateException("Required value was null.");
                        }
                    }
                    return result;
                }
                default: {
                    // Every kind outside 0 to 28 seeks the receiver to the stored value.
                    final SeekCommand pendingValue = (SeekCommand) target;
                    final CastReceiver castDevice = (CastReceiver) invoke;
                    castDevice.seek(pendingValue.value);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. The 'throw' here only satisfies the compiler, and
            // the original throwable propagates without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Main constructor. The kind must match the type of object passed as target.
     */
    public CallbackDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
