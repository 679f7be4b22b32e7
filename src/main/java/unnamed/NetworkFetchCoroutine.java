/*
 * Runs one of seven coroutine bodies, chosen by caseIndex: pruning stale download-job records,
 * reading an image's pixel size from a content URI, saving a URL to a file with a 32 MiB cap, two
 * forms of NativeDatabase.run, an addon HTTP request built from an options map, and showing or
 * cancelling a loaded bitmap. The three Object fields carry each body's arguments, and their
 * meaning changes per case, so the constructors, create and invokeSuspend must agree on which
 * field holds what. invoke makes a fresh copy through create, bound to the caller's continuation,
 * and runs its invokeSuspend once. No body suspends, so each returns its result directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.sqlite.NativeDatabase;
import expo.modules.sqlite.NativeStatement;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body in create and invokeSuspend: 0 to 5 each have their own case, and any other
     * value, such as the 6 passed for the bitmap case, runs the default body.
     */
    public final int caseIndex;
    /**
     * Not final because the case 1 constructor leaves it empty, and create then fills it with the
     * coroutine scope handed to the new instance.
     */
    public Object primary;
    public final Object location;
    public final Object extra;

    /**
     * General constructor, used by create for case 0 and for the default bitmap case; the other
     * cases have their own constructors below, which fix caseIndex themselves.
     */
    public NetworkFetchCoroutine(Object primary, Object location, Object extra, Continuation completion, int caseIndex) {
        // Arity 2 matches the two arguments that invoke accepts.
        super(2, completion);
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.location = location;
        this.extra = extra;
    }

    /**
     * Returns a new instance with the same arguments and the given completion, so each invoke runs
     * on its own state object; only case 1 keeps the value argument, storing it in primary.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        int i = this.caseIndex;
        Object extraValue = this.extra;
        Object locationValue = this.location;
        switch (i) {
            case 0:
                return new NetworkFetchCoroutine((DownloadModule) this.primary, (String) locationValue, (String) extraValue, completion, 0);
            case 1:
                NetworkFetchCoroutine coroutine = new NetworkFetchCoroutine((ValtarioFileModule) extraValue, (String) locationValue, completion);
                coroutine.primary = value;
                return coroutine;
            case 2:
                return new NetworkFetchCoroutine((String) locationValue, (Map) this.primary, (String) extraValue, completion);
            case 3:
                return new NetworkFetchCoroutine(completion, (NativeDatabase) this.primary, (String) locationValue, (String) extraValue);
            case 4:
                return new NetworkFetchCoroutine(completion, (NativeDatabase) this.primary, (NativeStatement) extraValue, (String) locationValue);
            case 5:
                return new NetworkFetchCoroutine((Map) this.primary, (RequesterHolder) extraValue, (String) locationValue, completion);
            default:
                // Any caseIndex above 5 lands here, and the copy gets 6.
                return new NetworkFetchCoroutine((Bitmap) this.primary, (ImageLoadRequest) locationValue, (ImageView) extraValue, completion, 6);
        }
    }

    /**
     * Every branch does the same thing: it copies this instance through create, then starts the
     * copy with Unit as the resumed value.
     */
    @Override
    public final Object invoke(Object scopeArgument, Object continuationArgument) {
        int i = this.caseIndex;
        CoroutineScope scope = (CoroutineScope) scopeArgument;
        Continuation completion = (Continuation) continuationArgument;
        switch (i) {
            case 0:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((NetworkFetchCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * result is the value the coroutine resumes with, and each case calls throwOnFailure on it
     * before its work, so a failed resume throws before anything is touched; anything thrown
     * leaves through rethrow$ unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int i = this.caseIndex;
            // Stays null unless the stored job record matches the requested location, and a null
            // job makes case 0 do nothing.
            DownloadRequest job = null;
            Object output = null;
            switch (i) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    Context reactContext = ((DownloadModule) this.primary).getReactContext();
                    String jobId = (String) this.location;
                    String locationUri = (String) this.extra;
                    // Throws NullPointerException early if no job id was supplied.
                    jobId.getClass();
                    // All reads and writes of the job's files happen under DownloadHelper.lock, so
                    // this pruning does not interleave with other code holding that lock.
                    synchronized (DownloadHelper.lock) {
                        if (BookJson.isValidId(jobId)) {
                            File jobDir = DownloadHelper.jobDir(reactContext, jobId);
                            DownloadRequest stored = DownloadHelper.readJobFile(jobDir);
                            if (stored != null) {
                                // A stored record whose location differs from the requested one is
                                // treated as absent, and nothing is pruned.
                                if (!Strings.areEqual(stored.location, locationUri)) {
                                    stored = job;
                                }
                                job = stored;
                            }
                            if (job != null) {
                                Context context = reactContext;
                                ArrayList remaining = new ArrayList();
                                // Each old entry holds a storage location and the file names to
                                // remove from the job's folder there.
                                Iterable oldJobs = DownloadHelper.readOldJobs(jobDir);
                                String currentLocation = job.location;
                                ArrayList otherJobs = new ArrayList();
                                // Entries at the job's current location are skipped, and because
                                // remaining is built only from the others, they are also dropped
                                // from the rewritten list; for example, with current location A
                                // and entries at A, B and null, only B and null are cleaned.
                                for (Object oldJob : oldJobs) {
                                    if (!Strings.areEqual(((OldJobEntry) oldJob).location, currentLocation)) {
                                        otherJobs.add(oldJob);
                                    }
                                }
                                Iterator it = otherJobs.iterator();
                                while (it.hasNext()) {
                                    OldJobEntry entry = (OldJobEntry) it.next();
                                    String entryLocation = entry.location;
                                    // A null location means the app's no-backup downloads folder,
                                    // and any other value is parsed as a document URI.
                                    StorageBackend fileSource = entryLocation == null ? new LocalStorage(new File(context.getNoBackupFilesDir(), "downloads")) : new DocumentStorage(context, Objects.requireNonNull(Uri.parse(entryLocation)));
                                    Object done;
                                    try {
                                        // An unavailable backend leaves cleaned false, so the
                                        // entry is kept in the written list.
                                        boolean available = fileSource.available();
                                        Boolean cleaned = Boolean.FALSE;
                                        if (available) {
                                            DownloadFolder folder = fileSource.openDirectory(jobId, false);
                                            if (folder != null) {
                                                Iterator names = entry.names.iterator();
                                                while (names.hasNext()) {
                                                    folder.remove((String) names.next());
                                                }
                                                // The job folder itself is deleted only for
                                                // URI-based locations, and only once no entries
                                                // remain; the local folder is left in place even
                                                // when it is empty.
                                                if (entry.location != null && folder.entries().isEmpty()) {
                                                    fileSource.deleteEntry(jobId);
                                                }
                                            }
                                            // Also reached when the folder does not exist, which
                                            // counts as already cleaned.
                                            cleaned = Boolean.TRUE;
                                        }
                                        done = cleaned;
                                    } catch (Throwable e) {
                                        done = new Failure(e);
                                    }
                                    // Any exception during cleanup counts as not cleaned, so that
                                    // entry is kept as well.
                                    if (done instanceof Failure) {
                                        done = Boolean.FALSE;
                                    }
                                    if (!((Boolean) done).booleanValue()) {
                                        remaining.add(entry);
                                    }
                                }
                                // Rewrites the old-job list with only the entries that still need
                                // cleaning.
                                DownloadHelper.writeOldJobsChecked(jobDir, remaining);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.primary;
                    ResultKt.throwOnFailure(result);
                    ValtarioFileModule module = (ValtarioFileModule) this.extra;
                    String path = (String) this.location;
                    Object size;
                    try {
                        Context context = module.reactContext();
                        Uri uri = Uri.parse(path);
                        // Throws NullPointerException if the parsed URI is null.
                        uri.getClass();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        // A provider that yields no stream gives a null result rather than an
                        // error.
                        if (stream == null) {
                            size = null;
                        } else {
                            // Only the bounds are decoded, so no bitmap is returned.
                            try {
                                BitmapFactory.decodeStream(stream, null, options);
                            } catch (Throwable e) {
                                // Closes the stream with the decode error attached and rethrows,
                                // and the outer catch turns that into a Failure.
                                CloseableKt.closeFinally(stream, e);
                                throw e;
                            }
                            stream.close();
                            // Non-positive sizes, which BitmapFactory leaves when decoding fails,
                            // give a null result.
                            if (options.outWidth > 0 && options.outHeight > 0) {
                                size = new Pair(new Integer(options.outWidth), new Integer(options.outHeight));
                            } else {
                                size = null;
                            }
                        }
                    } catch (Throwable e) {
                        size = new Failure(e);
                    }
                    // A Failure is treated like a missing size, so any error here resolves to null
                    // instead of throwing.
                    Pair pair = (Pair) (size instanceof Failure ? null : size);
                    if (pair != null) {
                        int width = ((Number) pair.getFirst()).intValue();
                        int height = ((Number) pair.getSecond()).intValue();
                        // For example, a 640x480 image yields {width=640, height=480}.
                        output = MapsKt.mapOf(new Pair[]{new Pair("width", new Integer(width)), new Pair("height", new Integer(height))});
                    }
                    return output;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    String url = (String) this.location;
                    Map headers = (Map) this.primary;
                    File file = new File((String) this.extra);
                    // Both null checks run before any connection is opened.
                    url.getClass();
                    headers.getClass();
                    HttpURLConnection connection = MediaProtocolUtils.openConnection(url, headers, new ConnectionFactory(16));
                    try {
                        int responseCode = connection.getResponseCode();
                        // Only 2xx statuses are accepted; for example, a 404 or a 304 throws with
                        // the status in the message.
                        if (200 > responseCode || responseCode >= 300) {
                            throw new IOException("The server answered HTTP " + connection.getResponseCode() + ".");
                        }
                        // Rejects early when the declared length exceeds 33554432 bytes (32 MiB);
                        // an unknown length is reported as -1 and passes, which leaves the cap to
                        // the read loop.
                        if (connection.getContentLengthLong() > 33554432L) {
                            throw new IOException("The file is too large.");
                        }
                        InputStream inputStream = connection.getInputStream();
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                // Copies in 64 KiB chunks.
                                byte[] buffer = new byte[65536];
                                long total = 0;
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    total += read;
                                    // Counts bytes as they arrive, so a body without a length
                                    // header is still cut off: the chunk that pushes the total
                                    // past 32 MiB is not written, and the copy fails.
                                    if (total > 33554432L) {
                                        throw new IOException("The file is too large.");
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            } catch (Throwable e) {
                                // Closes the file with the error attached, and the outer handler
                                // then closes the input stream the same way.
                                CloseableKt.closeFinally(fileOutputStream, e);
                                throw e;
                            }
                            fileOutputStream.close();
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(inputStream, e);
                            throw e;
                        }
                        inputStream.close();
                        return Unit.INSTANCE;
                    } catch (IOException e) {
                        // Removes the partial file on any IOException, including the size and
                        // status errors above, then rethrows the exception.
                        file.delete();
                        throw e;
                    } finally {
                        // The connection is released on every path, whether the copy succeeds or
                        // fails.
                        connection.disconnect();
                    }
                }
                // Both database cases call NativeDatabase.run with arguments taken from location
                // and extra; case 3 passes location first, and case 4 passes the statement from
                // extra first.
                case 3:
                    ResultKt.throwOnFailure(result);
                    ((NativeDatabase) this.primary).run((String) this.location, (String) this.extra);
                    return Unit.INSTANCE;
                case 4:
                    ResultKt.throwOnFailure(result);
                    ((NativeDatabase) this.primary).run((NativeStatement) this.extra, (String) this.location);
                    return Unit.INSTANCE;
                case 5: {
                    ResultKt.throwOnFailure(result);
                    Map options = (Map) this.primary;
                    // A headers option that is not a Map is ignored, and no headers are sent.
                    Object rawHeaders = options.get("headers");
                    Map headerMap = rawHeaders instanceof Map ? (Map) rawHeaders : null;
                    Map headers;
                    if (headerMap != null) {
                        ArrayList headerPairs = new ArrayList();
                        Iterator entries = headerMap.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            // Keys are cast to String, while values that are not strings are
                            // dropped; for example, {A: "1", B: 2} becomes {A=1}.
                            String key = (String) entry.getKey();
                            Object value = entry.getValue();
                            String text = value instanceof String ? (String) value : null;
                            Pair pair = text == null ? null : new Pair(key, text);
                            if (pair != null) {
                                headerPairs.add(pair);
                            }
                        }
                        headers = MapsKt.toMap(headerPairs);
                    } else {
                        headers = MapsKt.emptyMap();
                    }
                    try {
                        // The requester comes from a lazy holder, so it is created on first use
                        // and reused after that.
                        HttpRequester requester = (HttpRequester) ((RequesterHolder) this.extra).lazyRequester.getValue();
                        String url = (String) this.location;
                        Object methodValue = options.get("method");
                        String method = methodValue instanceof String ? (String) methodValue : null;
                        // Defaults are method GET, a 20000 ms timeout and a 20000000-byte response
                        // cap whenever the options omit a value or give it the wrong type.
                        String requestMethod = method == null ? "GET" : method;
                        Object bodyValue = options.get("body");
                        String body = bodyValue instanceof String ? (String) bodyValue : null;
                        Object timeoutValue = options.get("timeoutMs");
                        Number timeout = timeoutValue instanceof Number ? (Number) timeoutValue : null;
                        long timeoutMs = timeout == null ? 20000L : timeout.longValue();
                        Object maxBytesValue = options.get("maxBytes");
                        Number maxBytes = maxBytesValue instanceof Number ? (Number) maxBytesValue : null;
                        // localNetwork is passed as true only when that option equals
                        // Boolean.TRUE.
                        AddonAnswer answer = requester.sendRequest(url, requestMethod, headers, body, timeoutMs, maxBytes == null ? 20000000L : maxBytes.longValue(), Strings.areEqual(options.get("localNetwork"), Boolean.TRUE));
                        // The answer becomes a map with the keys status, url, text and headers.
                        return MapsKt.mapOf(new Pair[]{new Pair("status", new Integer(answer.status)), new Pair("url", answer.url), new Pair("text", answer.text), new Pair("headers", answer.headers)});
                    } catch (PrivateAddressException e) {
                        throw new CodedException("ERR_ADDON_PRIVATE", e.getMessage(), null);
                    } catch (ResponseTooLargeException e) {
                        throw new CodedException("ERR_ADDON_TOO_LARGE", e.getMessage(), null);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // Falls back to the exception's simple class name when the exception has
                        // no message.
                        throw new CodedException("ERR_ADDON_FETCH", message != null ? message : e.getClass().getSimpleName(), null);
                    }
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    Bitmap bitmap = (Bitmap) this.primary;
                    // With no bitmap, the request is cancelled and the view is left as it is.
                    if (bitmap != null) {
                        ((ImageView) this.extra).setImageBitmap(bitmap);
                    } else {
                        ImageLoadRequest.cancel((ImageLoadRequest) this.location);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, checked or not, without wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none;
     * this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Constructor for case 3, which stores the database handle in primary.
     */
    public NetworkFetchCoroutine(Continuation completion, NativeDatabase handle, String location, String extra) {
        super(2, completion);
        this.caseIndex = 3;
        this.primary = handle;
        this.location = location;
        this.extra = extra;
    }

    /**
     * Constructor for case 1: the module goes in extra, and primary stays null until create stores
     * the scope.
     */
    public NetworkFetchCoroutine(ValtarioFileModule module, String location, Continuation completion) {
        super(2, completion);
        this.caseIndex = 1;
        this.extra = module;
        this.location = location;
    }

    /**
     * Constructor for case 4: the statement goes in extra and the string goes in location.
     */
    public NetworkFetchCoroutine(Continuation completion, NativeDatabase handle, NativeStatement host, String location) {
        super(2, completion);
        this.caseIndex = 4;
        this.primary = handle;
        this.extra = host;
        this.location = location;
    }

    /**
     * Constructor for case 2: the URL goes in location, the headers in primary and the destination
     * path in extra.
     */
    public NetworkFetchCoroutine(String url, Map headers, String path, Continuation completion) {
        super(2, completion);
        this.caseIndex = 2;
        this.location = url;
        this.primary = headers;
        this.extra = path;
    }

    /**
     * Constructor for case 5: the options go in primary, the requester holder in extra and the URL
     * in location.
     */
    public NetworkFetchCoroutine(Map options, RequesterHolder holder, String url, Continuation completion) {
        super(2, completion);
        this.caseIndex = 5;
        this.primary = options;
        this.extra = holder;
        this.location = url;
    }
}
