/*
 * One Function1 class that carries many unrelated callbacks. kind picks a branch in invoke, first
 * and second hold values captured at construction, and the invoke argument is the per-call input.
 * Branches cancel a posted task, collect parsed binary records, list child documents, edit a JSON
 * string map, filter and forward list members, look up or record listening positions, store a
 * number, post a search, match open databases, test screen fragments, update toolbar icons and
 * dispatch screen events. Any exception, checked or not, leaves invoke unwrapped.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.DocumentsContract;

import app.valtario.audio.PlaybackService;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.swmansion.rnscreens.ScreenFragment;

import expo.modules.sqlite.NativeDatabase;
import expo.modules.sqlite.OpenDatabaseOptions;
import expo.modules.sqlite.SQLiteModule;

import io.github.expo.modules.v2.types.TypeDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MultiActionHandler implements Function1 {
    /**
     * Values 0 to 11 select a case and any other value takes the default branch; first and second
     * must have the types that branch casts them to, or invoke fails with ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionHandler(Object handler, int kind, Object task) {
        this.kind = kind;
        this.first = handler;
        this.second = task;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            String separator = "";
            JSONObject json = null;
            Object result = null;
            boolean matched = false;
            switch (this.kind) {
                case 0: {
                    // Removes any pending posts of task from the handler; the Throwable argument
                    // does not affect the result.
                    Handler holder = (Handler) this.first;
                    Runnable task = (Runnable) this.second;
                    Throwable cause = (Throwable) input;
                    holder.removeCallbacks(task);
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Parses one binary message into an (id, thumbnail) pair and appends it to
                    // entries. The boolean result and the session flag tell the caller whether to
                    // keep feeding messages.
                    ArrayList entries = (ArrayList) this.first;
                    kotlin.jvm.internal.Ref.BooleanRef session = (kotlin.jvm.internal.Ref.BooleanRef) this.second;
                    BinaryMessage blob = (BinaryMessage) input;
                    blob.getClass();
                    byte[] blobData = blob.data;

                    int blobDataSize = blob.length;

                    // The message starts with a zero-terminated header.
                    int pos;
                    // pos stops on the first zero byte, which ends the header; a message with no
                    // zero byte runs off the array and throws.
                    for (pos = 0; blobData[pos] != 0; ++pos) {
                    }
                    // The id is read starting just after the terminator, and frame data starts 16
                    // bytes after the terminator. For example, a two-byte header puts the
                    // terminator at 2, the id at 3 and the frames at 19, with length blobDataSize
                    // - 19.
                    long sessionId = MessageCodec.readLong(blobData, pos + 1);
                    MutableHolder thumbnailData = new MutableHolder();
                    RenderCallback renderCallback = new RenderCallback(1, thumbnailData);

                    // thumbnailData is handed to renderCallback before reading, and its value
                    // after readFrames becomes the thumbnail.
                    Id3Frame.readFrames(new SwitchLambda(4, java.util.Arrays.copyOfRange(blobData, pos + 17, blobDataSize)), blobDataSize - pos - 17, new SwitchFunction2(15), new CallbackDispatcher(17, renderCallback));

                    Long boxedId = sessionId;
                    Object thumbnail = thumbnailData.value;
                    entries.add(new Pair(boxedId, thumbnail));
                    // Up to 10000 entries returns true. When the 10001st is added, the session
                    // flag becomes true and false is returned.
                    boolean full = entries.size() > 10000;
                    session.element = full;
                    return !full;
                }
                case 2: {
                    // Lists the direct children of documentId under treeUri through the documents
                    // provider and returns DocumentEntry(id, name, isDirectory, size,
                    // lastModified) items.
                    ValtarioFileModule module = (ValtarioFileModule) this.first;
                    Uri treeUri = (Uri) this.second;
                    String documentId = (String) input;

                    documentId.getClass();

                    final Uri documentsUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);

                    final String[] selection = new String[] { "document_id", "_display_name", "mime_type", "_size", "last_modified" };

                    final ContentResolver contentResolver = module.reactContext().getContentResolver();
                    final Cursor entriesCursor = contentResolver.query(documentsUri, selection, null, null, null);
                    if (entriesCursor == null) {
                        throw new FileAccessException(null);
                    }

                    List entryList;
                    try {
                        BaseBundle extras = entriesCursor.getExtras();
                        // A result set that is still loading, or whose extras carry an error key,
                        // is rejected with FileAccessException, as is a null cursor.
                        if (!extras.getBoolean("loading") && !extras.containsKey("error")) {
                            List builder = CollectionsKt.createListBuilder();

                            while (entriesCursor.moveToNext()) {
                                String name;
                                // Columns follow the selection order. The id must be non-null, a
                                // missing name becomes an empty string, only the directory MIME
                                // type marks a directory, and a null size or modified time becomes
                                // 0.
                                builder.add(new DocumentEntry(Objects.requireNonNull(entriesCursor.getString(0)),
                                        (name = entriesCursor.getString(1)) == null ? "" : name,
                                        Strings.areEqual(entriesCursor.getString(2), "vnd.android.document/directory"),
                                        !entriesCursor.isNull(3) ? entriesCursor.getLong(3) : 0L,
                                        !entriesCursor.isNull(4) ? entriesCursor.getLong(4) : 0L));
                            }

                            entryList = CollectionsKt.build(builder);
                        } else {
                            throw new FileAccessException(null);
                        }
                    } catch (Throwable error) {

                        // On any failure CloseableKt.closeFinally gets the cursor and the
                        // error before the original error is rethrown. The success path closes the
                        // cursor below.
                        try {
                            throw error;
                        } finally {
                            CloseableKt.closeFinally(entriesCursor, error);
                        }
                    }

                    entriesCursor.close();

                    return entryList;
                }
                case 3: {
                    // Sets or removes key in the JSON object text given as input and returns the
                    // new JSON text. Null input starts from an empty map, and a null value removes
                    // the key. For example, input {"a":"1"} with key "b" and value "2" yields JSON
                    // holding both a and b.
                    String value = (String) this.first;
                    String key = (String) this.second;
                    String stored = (String) input;
                    Object parsed = null;

                    if (stored != null) {
                        json = new JSONObject(stored);
                        parsed = json;
                    }

                    LinkedHashMap map;
                    if (parsed != null) {
                        Map params = JsonMaps.toMap(json);
                        map = new LinkedHashMap(params);
                    }
                    else {
                        map = new LinkedHashMap();
                    }

                    if (value != null) {
                        map.put(key, value);
                    }
                    else {
                        map.remove(key);
                    }

                    Map frozen = MapsKt.toMap(map);
                    Map newMap = new LinkedHashMap(MapsKt.mapCapacity(frozen.size()));
                    Iterator iterator = frozen.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        // Each value is wrapped as a Param; a non-string value in the parsed map
                        // fails this cast.
                        newMap.put(entry.getKey(), ParamValues.wrap((String) entry.getValue()));
                    }

                    // Every key goes through validateKey before serialization, so an exception
                    // from it aborts the update.
                    iterator = newMap.keySet().iterator();

                    while(iterator.hasNext()) {
                        String paramKey = (String)iterator.next();
                        PlaybackPrefs.validateKey(paramKey);
                    }

                    Map params = Collections.unmodifiableMap(newMap);
                    iterator = params.entrySet().iterator();

                    StringBuilder builder = new StringBuilder();
                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        builder.append(separator);
                        String name = (String) entry.getKey();
                        Param param = (Param) entry.getValue();
                        builder.append(name);
                        if (Boolean.TRUE.equals(param.get())) {
                            param.getParams().appendParams(builder);
                        } else {
                            builder.append("=");
                            param.appendValue(builder);
                        }
                        separator = ", ";
                    }

                    // The returned text is the edited string map serialized back to JSON.
                    String serialized = (new JSONObject(frozen)).toString();
                    serialized.getClass();

                    return serialized;
                }
                case 4: {
                    // Calls callback with the candidate only when list contains it by equals, and
                    // returns whether it did.
                    List list = (List) this.first;
                    Function1 callback = (Function1) this.second;
                    GenericDeclaration candidate = (GenericDeclaration) input;
                    candidate.getClass();
                    if (list.contains(candidate)) {
                        callback.invoke(candidate);
                        matched = true;
                    }

                    return matched;
                }
                case 5: {
                    // Finds a resume point for request.mediaId. A listening-log session for the
                    // same book wins and gives (startLocation, startPositionMs). Otherwise the
                    // tracker's lastPosition is used when its first element equals mediaId,
                    // returning its second element. When neither matches, the result is null.
                    PlaybackService service = (PlaybackService) this.first;
                    MediaRequest request = (MediaRequest) this.second;
                    ListeningLog state = (ListeningLog) input;
                    state.getClass();
                    TrackerType tracker = service.getRecords().getTracker();
                    String mediaId = request.mediaId;
                    tracker.getClass();
                    ListeningSession entry = state.session;
                    if (entry != null) {
                        if (!entry.bookId.equals(mediaId)) {
                            entry = null;
                        }
                        if (entry != null) {
                            String label = entry.startLocation;
                            Long position = entry.startPositionMs;
                            return new Pair<>(label, position);
                        }
                    }
                    Pair last = (Pair) tracker.lastPosition;
                    if (last != null) {
                        if (!Strings.areEqual(last.getFirst(), mediaId)) {
                            last = null;
                        }
                        if (last != null) {
                            result = (Pair) last.getSecond();
                        }
                    }
                    return result;
                }
                case 6: {
                    // Hands the log and session to the tracker together with the monotonic
                    // elapsed-realtime clock and wall-clock milliseconds, both read at call time.
                    PlaybackService service = (PlaybackService) this.first;
                    SessionRef event = (SessionRef) this.second;
                    ListeningLog state = (ListeningLog) input;
                    state.getClass();
                    service.getRecords().getTracker().record(state, event, SystemClock.elapsedRealtime(), System.currentTimeMillis());
                    return Unit.INSTANCE;
                }
                case 7: {
                    // Both the amount and the key must be non-null. The amount replaces any
                    // earlier value stored under key, and notifyChanged runs after the map is
                    // updated.
                    ValueStore store = (DefaultValueStore) this.first;
                    ValueKey key = (ValueKey) this.second;
                    Double amount = (Double) input;
                    amount.getClass();
                    key.getClass();
                    store.values.put(key, amount);
                    store.notifyChanged();
                    return Unit.INSTANCE;
                }
                case 8: {
                    // Posts the work to host's handler rather than running it inline, so it
                    // executes later on that handler's thread.
                    CastPlayer host = (CastPlayer) this.first;
                    SearchRequest target = (SearchRequest) this.second;
                    String message = (String) input;
                    host.handler.post(new SwitchRunnable(28, host, target, message));
                    return Unit.INSTANCE;
                }
                case 9: {
                    // Predicate over open databases; because matched is still false here, any
                    // mismatch returns false.
                    String name = (String) this.first;
                    OpenDatabaseOptions database = (OpenDatabaseOptions) this.second;
                    NativeDatabase entry = (NativeDatabase) input;
                    TypeDescriptor.Parametrized descriptor = SQLiteModule.e;
                    entry.getClass();
                    // True only when both name and options match and the options ask for no new connection.
                    return entry.databaseName.equals(name) && entry.openOptions.equals(database) && !database.useNewConnection ? true : matched;
                }
                case 10: {
                    // Parsed as (A && B) || C: true when the fragment is neither holder.value nor
                    // in host.dismissed, or when its activity state is INACTIVE. A fragment equal
                    // to holder.value is true only while INACTIVE.
                    MutableHolder holder = (MutableHolder) this.first;
                    ScreenStackHost host = (ScreenStackHost) this.second;
                    ScreenFragmentHandle fragment = (ScreenFragmentHandle) input;
                    fragment.getClass();
                    return fragment != holder.value && !CollectionsKt.contains(host.dismissed, fragment)
                            || ((ScreenFragment) fragment).a0().getActivityState() == ScreenLifecycleState.INACTIVE ? true : matched;
                }
                case 11: {
                    // Applies an icon load result to one toolbar item. Pending reuses the cached
                    // drawable for itemId, which may be null. A loaded result replaces the cache
                    // with a new map that includes the drawable. Any other result is reported and
                    // null is returned.
                    ToolbarHost host = (ToolbarHost) this.first;
                    String itemId = (String) this.second;
                    IconLoadResult loadResult = (IconLoadResult) input;
                    loadResult.getClass();
                    Drawable drawable;
                    if (loadResult.equals(IconLoadPending.INSTANCE)) {
                        drawable = (Drawable) host.iconCache.get(itemId);
                    } else {
                        if (!(loadResult instanceof IconLoaded)) {
                            ErrorReporter.reportUnreachable();
                            return result;
                        }
                        Map cache = host.iconCache;
                        drawable = ((IconLoaded) loadResult).drawable;
                        host.iconCache = MapsKt.plus(cache, new Pair<>(itemId, drawable));
                    }
                    ToolbarMenu toolbarMenu = host.getToolbarMenu();
                    toolbarMenu.getClass();
                    itemId.getClass();
                    List items = toolbarMenu.items;
                    List updated = ToolbarMenu.withIcon(items, itemId, drawable);
                    ToolbarMenu menu;
                    // withIcon hands back the same list when nothing changed. The identity checks
                    // then skip copying the menu, storing it and scheduling an update; an update
                    // is scheduled only when none is pending.
                    if (updated != items) {
                        menu = ToolbarMenu.copy(toolbarMenu, updated);
                    } else {
                        menu = toolbarMenu;
                    }
                    if (menu != toolbarMenu) {
                        host.setToolbarMenu$react_native_screens_release(menu);
                        if (!host.updatePending) {
                            host.scheduleUpdate();
                        }
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
                default: {
                    // Builds a ScreenEvent for the view's emitter, using the surface id taken from
                    // its React context, and dispatches it with the payload string.
                    EventType eventType = (EventType) this.first;
                    String payload = (String) this.second;
                    ScreenView screenView = (ScreenView) input;

                    screenView.getClass();
                    eventType.getClass();
                    EventEmitter emitter = screenView.getEventEmitter$react_native_screens_release();
                    emitter.getClass();
                    EventDispatcher dispatcher = (EventDispatcher) emitter.dispatcher;
                    ReactContext context = (ReactContext) emitter.context;
                    int surfaceId = ReactContextUtils.getSurfaceId(context);
                    ScreenEvent event = new ScreenEvent(surfaceId, emitter.viewId, eventType, payload);
                    dispatcher.dispatchEvent(event);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable error) {
            // The original exception object propagates unchanged, so callers catch its real type
            // rather than a wrapper.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked and the same object is thrown; the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
