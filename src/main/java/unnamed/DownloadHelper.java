/*
 * Collects static helpers for several features: download jobs, UPnP speaker control, XML parsing,
 * Opus audio timing, cursor column lookup, and React Native bridge conversions. Each download job
 * lives in downloads/<bookId> under the no-backup files dir as job.json, plus old.json for earlier
 * storage locations. saveDownloadJob writes that file and enqueues unique WorkManager work named
 * "download:<bookId>". removeDownload cancels the work and deletes the files, and
 * removeCompletedJob rewrites the job once a matching run ends; all three hold the shared lock.
 * For UPnP, parseXml feeds parseDeviceDescription, getPlaySpeeds and callSoapAction, which all
 * match tags by the part after any prefix.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.valtario.download.DownloadWorker;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.PixelUtil;

import expo.modules.filesystem.FileMode;
import expo.modules.filesystem.FileSystemFileHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.FilesKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Abstract only because of getBounds; every other member is static and is called without an
 * instance.
 */
public abstract class DownloadHelper {

    /**
     * Monitor held by saveDownloadJob, removeDownload and removeCompletedJob, so that reading,
     * rewriting and deleting a job directory never interleave within this process.
     */
    public static final Object lock;
    public static final NamedMarker anchorProvider;
    public static final Symbol noThreadElements;
    public static boolean initialized;
    public static ServiceCache upnpDevice;

    static {
        lock = new Object();
        anchorProvider = new NamedMarker("ResolutionAnchorProvider", 4);
        noThreadElements = ThreadContextKt.NO_THREAD_ELEMENTS;
    }

    public abstract Rect getBounds();

    /**
     * Returns false without posting when notifications are not permitted; otherwise ensures the
     * "wanted" channel exists before building, because a notification needs its channel to be
     * shown on newer Android versions.
     */
    public static boolean showWantedNotification(
        Context appContext, String tag, String title, String text, String openUrl
    ) {
        // From API 33, posting needs the runtime permission; checkSelfPermission returns 0 only
        // when it is granted.
        if (Build.VERSION.SDK_INT >= 33
            && ExecutorProvider.checkSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            return false;
        }
        NotificationManager notifications = appContext.getSystemService(NotificationManager.class);
        Localizer.INSTANCE.ensureChannel(appContext, "wanted", "Wanted books", 3);
        // With a URL, a VIEW intent limited to this app's own package opens it; without one, the
        // app's launcher intent is used, which can be null.
        Intent deepLink = openUrl == null
            ? appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName())
            : new Intent("android.intent.action.VIEW", Uri.parse(openUrl)).setPackage(appContext.getPackageName());
        // Using tag.hashCode() as the request code gives each tag its own PendingIntent, so one
        // notification's link does not overwrite another's.
        PendingIntent actionIntent = deepLink == null
            ? null : PendingIntent.getActivity(appContext, tag.hashCode(), deepLink, 201326592);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "wanted");
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setContentIntent(actionIntent);
        Notification notification = builder.build();
        // Notifying with the tag and a fixed id 0 means a second call with the same tag replaces
        // the earlier notification instead of adding one.
        notifications.notify(tag, 0, notification);
        return true;
    }

    /**
     * Wraps the value in double quotes and percent-encodes only the quote, LF and CR characters,
     * so the result stays on one line and its quotes stay balanced; a"b becomes "a%22b".
     */
    public static void appendQuotedString(StringBuilder target, String value) {
        target.append('"');
        String input = value;
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            switch (ch) {
                case '"' -> target.append("%22");
                case '\n' -> target.append("%0A");
                case '\r' -> target.append("%0D");
                default -> target.append(ch);
            }
        }
        target.append('"');
    }

    /**
     * Returns one OldJobEntry per element of old.json, each holding its location (null when JSON
     * null) and only the names that pass BookJson.isValidId. A missing file reads as "[]" and
     * gives an empty list; read errors other than JSON ones propagate.
     */
    public static List readOldJobs(File jobDir) {
        File oldFile = new File(jobDir, "old.json");
        if (!oldFile.isFile()) {
            oldFile = null;
        }
        String json = oldFile != null ? FilesKt.readText(oldFile, TextCharsets.utf8) : null;

        try {
            JSONArray entries = new JSONArray(json != null ? json : "[]");
            IntRange indices = RangesKt.until(0, entries.length());
            Iterable source = indices;
            List result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(source, 10));
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                JSONObject entry = entries.getJSONObject(((IntIterator) iterator).nextInt());

                // getJSONArray throws JSONException when "names" is absent or not an array, which
                // sends control to the catch below.
                JSONArray namesArray = entry.getJSONArray("names");
                String location;
                if (entry.isNull("location")) {
                    location = null;
                } else {
                    location = entry.getString("location");
                }
                IntRange nameIndices = RangesKt.until(0, namesArray.length());
                Iterable nameSource = nameIndices;
                List names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(nameSource, 10));
                Iterator nameIterator = nameIndices.iterator();
                while (nameIterator.hasNext()) {
                    String string = namesArray.getString(((IntIterator) nameIterator).nextInt());

                    names.add(string);
                }
                // Names failing the id check are dropped silently, so entries can come back with
                // an empty book list.
                List books = new ArrayList<>();
                for (String bookId : (List<String>) names) {
                    if (BookJson.isValidId(bookId)) books.add(bookId);
                }
                result.add(new OldJobEntry(location, books));
            }
            return result;
        } catch (JSONException ignored) {
            // A single malformed entry discards every entry, not only the bad one.
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Replaces the five XML-special characters with entities so the text can sit inside element
     * content or an attribute; a<b&c becomes a&lt;b&amp;c.
     */
    public static String escapeXml(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '"' -> sb.append("&quot;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '&' -> sb.append("&amp;");
                case '\'' -> sb.append("&apos;");
                default -> sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Root for all job directories and the location.txt setting; every path helper below builds on
     * it.
     */
    public static File downloadDir(Context context) {
        return new File(context.getNoBackupFilesDir(), "downloads");
    }

    /**
     * Returns the first candidate whose ratio is within 0.01 of targetRatio, or null if none is. A
     * candidate is either one number such as "1.5" or a fraction such as "16/9", trimmed first.
     */
    public static String findMatchingRatio(float targetRatio, List candidates) {
        Object next = null;
        for (Object candidate : (List<Object>) candidates) {
            String value = (String) candidate;
            List parts = CharUtils.split(CharUtils.trim(value).toString(), new char[]{'/'});

            // Any other count of '/'-separated parts, or a part that is not a number, yields null
            // and the candidate is skipped.
            Float ratio = switch (parts.size()) {
                case 1 -> StringsKt.toFloatOrNull((String) parts.get(0));
                case 2 -> {
                    Float numerator = StringsKt.toFloatOrNull((String) parts.get(0));
                    if (numerator == null) yield null;
                    float n = numerator;
                    Float denominator = StringsKt.toFloatOrNull((String) parts.get(1));
                    if (denominator == null) yield null;
                    // A zero denominator is treated as unparseable instead of dividing into
                    // infinity.
                    if (denominator == 0.0f) denominator = null;
                    if (denominator == null) yield null;
                    yield n / denominator;
                }
                default -> null;
            };
            // For target 1.777, "16/9" gives 1.7778, a difference of about 0.0008, so it matches;
            // "4/3" gives 1.333 and does not.
            if (ratio != null && Math.abs(ratio - targetRatio) < 0.01f) {
                next = candidate;
                break;
            }
        }
        return (String) next;
    }

    /**
     * Serialises the request to job.json in jobDir, creating the directory first. Any failure,
     * including a failed rename, is rethrown unchecked through sneakyThrow.
     */
    public static void writeJobFile(File jobDir, DownloadRequest request) {
        try {
            jobDir.mkdirs();
            File temp = new File(jobDir, "job.json.tmp");

            JSONObject json = new JSONObject()
                .put("bookId", request.bookId)
                .put("title", request.title);

            JSONArray files = new JSONArray();
            Iterator fileIterator = request.files.iterator();
            while (fileIterator.hasNext()) {
                Object imageRef = fileIterator.next();
                files.put(BookJson.toJson((BookFile) imageRef));
            }
            json.put("files", files);
            BookFile image = request.cover;
            Object cover = image != null ? BookJson.toJson(image) : null;
            // Absent cover, location and revision are written as JSON null, so the keys are always
            // present in the file.
            json.put("cover", cover != null ? cover : JSONObject.NULL);
            JSONObject rules = new JSONObject();
            rules.put("wifiOnly", request.rules.wifiOnly);
            rules.put("chargingOnly", request.rules.chargingOnly);
            json.put("rules", rules);
            json.put("headers", new JSONObject(request.headers));
            String location = request.location;
            json.put("location", location == null ? JSONObject.NULL : location);
            String revision = request.revision;
            json.put("revision", revision == null ? JSONObject.NULL : revision);
            json.put("localNetwork", request.localNetwork);
            String encoded = json.toString();

            // Writing to job.json.tmp and then renaming means job.json is never replaced by partly
            // written text; a rename that returns false raises FileWriteException.
            FilesKt.writeText(temp, encoded, TextCharsets.utf8);
            if (!temp.renameTo(new File(jobDir, "job.json"))) {
                throw new FileWriteException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds three header buffers from an Opus identification header: the header itself, the
     * pre-skip in nanoseconds, and a fixed 80000000 value, with both longs in native byte order.
     * head must hold at least 12 bytes.
     */
    public static ArrayList buildOpusHeaders(byte[] head) {
        // Pre-skip is the 16-bit little-endian value at bytes 10 and 11; masking with 0xFF stops
        // sign extension of the bytes.
        long preSkip = head[10] & 0xFF | (head[11] & 0xFF) << 8;
        // Pre-skip counts samples at 48000 per second; 312 samples gives 312 * 1000000000 / 48000
        // = 6500000 ns. Multiplying before dividing keeps the precision.
        long preSkipNs = (preSkip * 1000000000L) / 48000L;

        ArrayList headers = new ArrayList<>(3);
        headers.add(head);
        headers.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        headers.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return headers;
    }

    /**
     * Returns the absolute time of the next run, using the same unit as lastEnqueueTime, from the
     * backoff, period and override settings. Long.MAX_VALUE means no time is scheduled.
     */
    public static long computeBackoffDelay(
        boolean isBackedOff,
        int runAttemptCount,
        int backoffPolicy,
        long backoffDelay,
        long lastEnqueueTime,
        int periodCount,
        boolean isPeriodic,
        long initialDelay,
        long flexDuration,
        long intervalDuration,
        long scheduleOverride
    ) {
        // a backoff policy is always required
        if (backoffPolicy == 0) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        // A set override wins for periodic work, but after the first period it cannot be earlier
        // than 900000 past the last enqueue.
        if (scheduleOverride != Long.MAX_VALUE && isPeriodic) {
            if (periodCount != 0) {
                long earliestRun = lastEnqueueTime + 900000L;
                if (scheduleOverride < earliestRun) return earliestRun;
            }
            return scheduleOverride;
        }
        // Retries after a failure: policy 2 grows the delay linearly and any other policy doubles
        // it per attempt.
        if (isBackedOff) {
            long calculatedDelay;
            if (backoffPolicy == 2) {
                // With backoffDelay 30000 and runAttemptCount 3, this gives 90000.
                calculatedDelay = backoffDelay * runAttemptCount;
            } else {
                // scalb multiplies by 2^(attempts-1): 30000 with 3 attempts gives 120000.
                calculatedDelay = (long) Math.scalb(backoffDelay, runAttemptCount - 1);
            }
            // The delay is capped at 18000000 however many attempts there have been.
            if (calculatedDelay > 18000000L) calculatedDelay = 18000000L;
            return lastEnqueueTime + calculatedDelay;
        }
        long baseDelay;
        // The first period waits initialDelay; later periods wait one full interval after the last
        // enqueue.
        if (isPeriodic) {
            if (periodCount == 0) {
                baseDelay = lastEnqueueTime + initialDelay;
            } else {
                baseDelay = lastEnqueueTime + intervalDuration;
            }
            // Only in the first period, a flex window shorter than the interval moves the run to
            // the window's start: interval 3600000, flex 900000, enqueue 0 and no initial delay
            // give 2700000.
            if (flexDuration != intervalDuration && periodCount == 0) {
                return intervalDuration - flexDuration + baseDelay;
            }
            return baseDelay;
        }
        // -1 marks one-time work that has never been enqueued, so it has no run time yet.
        if (lastEnqueueTime == -1L) return Long.MAX_VALUE;
        return lastEnqueueTime + initialDelay;
    }

    /**
     * Searches only the direct element children of parent and returns the first whose tag, after
     * the last ':', equals localName, or null. This lets prefixed and unprefixed tags match alike,
     * as parseXml leaves prefixes in tag names.
     */
    public static Element findChildElement(Element parent, String localName) {
        Iterable source = getChildElements(parent);
        for (Object element : source) {
            if (CharUtils.substringAfterLast(((Element) element).getTagName(), ':').equals(localName)) return (Element) element;
        }
        return null;
    }

    /**
     * Returns the direct children that are elements, in document order; text, comment and other
     * nodes are skipped.
     */
    public static ArrayList getChildElements(Element parent) {
        NodeList nodes = parent.getChildNodes();
        IntRange indices = RangesKt.until(0, nodes.getLength());
        ArrayList result = new ArrayList();
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            Node node = nodes.item(((IntIterator) iterator).nextInt());

            Element element = node instanceof Element ? (Element) node : null;
            if (element != null) result.add(element);
        }
        return result;
    }

    /**
     * bookId becomes a path segment, so callers check it with BookJson.isValidId before touching
     * files.
     */
    public static File jobDir(Context context, String bookId) {
        return new File(downloadDir(context), bookId);
    }

    /**
     * Persists the old-location list in the format readOldJobs reads, through a temporary file and
     * rename like writeJobFile.
     */
    public static void writeOldJobsChecked(File jobDir, ArrayList entries) throws FileWriteException {
        try {
            File oldFile = new File(jobDir, "old.json");
            // An empty list deletes old.json instead of writing "[]"; readOldJobs treats a missing
            // file as empty, so the two forms mean the same.
            if (entries.isEmpty()) {
                oldFile.delete();
                return;
            }
            File temp = new File(jobDir, "old.json.tmp");

            JSONArray array = new JSONArray();
            for (Object entry : entries) {
                // A null location is stored as JSON null so readOldJobs' isNull check restores it
                // as null.
                JSONObject item = new JSONObject()
                    .put("location", ((OldJobEntry) entry).location != null ?
                        ((OldJobEntry) entry).location : JSONObject.NULL)
                    .put("names", new JSONArray(((OldJobEntry) entry).names));
                array.put(item);
            }
            String encoded = array.toString();

            FilesKt.writeText(temp, encoded, TextCharsets.utf8);
            if (!temp.renameTo(oldFile)) {
                throw new FileWriteException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lists the entries of the downloads directory that JobFileFilter(1) accepts.
     */
    public static List listJobFiles(Context context) {
        File dir = downloadDir(context);
        File[] files = dir.listFiles(new JobFileFilter(1));
        // listFiles returns null when the directory is missing or cannot be read; that case
        // becomes an empty list.
        if (files == null) files = new File[0];
        return ArraysKt.toList(files);
    }

    /**
     * Sends one UPnP SOAP action as an HTTP POST and returns the children of its <action>Response
     * element as local tag name to text. On a status other than 200 it throws CastException with
     * the device's UPnP errorCode if found, else with the HTTP status.
     */
    public static Map callSoapAction(
        String controlUrl, String serviceType, String action, List params
    ) {
        try {
            Pair[] headers = new Pair[2];
            headers[0] = new Pair<>("Content-Type", "text/xml; charset=\"utf-8\"");
            // The action header value is serviceType#action wrapped in double quotes, the form the
            // envelope's u: namespace also uses.
            String soapAction = "\"" + serviceType + "#" + action + "\"";
            headers[1] = new Pair<>("SOAPACTION", soapAction);
            Map requestHeaders = MapsKt.mapOf(headers);

            StringBuilder envelope = new StringBuilder();
            envelope.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            envelope.append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"");
            envelope.append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>");
            envelope.append("<u:" + action + " xmlns:u=\"" + serviceType + "\">");
            Iterator iterator = params.iterator();
            while (iterator.hasNext()) {
                Object param = iterator.next();
                String name = (String) ((Pair) param).getFirst();
                // Only argument values are escaped; names, the action and serviceType go into the
                // markup as given.
                String value = escapeXml((String) ((Pair) param).getSecond());
                envelope.append("<" + name + ">" + value + "</" + name + ">");
            }
            String xml = envelope.append("</u:" + action + "></s:Body></s:Envelope>").toString();

            byte[] bytes = xml.getBytes(TextCharsets.utf8);

            HttpResponse response = HttpRequests.send("POST", controlUrl, requestHeaders, bytes, 16);
            int statusCode = response.status;
            String answer = new String(response.body, TextCharsets.utf8);
            if (statusCode != 200) {
                String errorCode = null;
                Document fault = parseXml(answer);
                if (fault != null) {
                    Object next = null;
                    // The first errorCode element anywhere in the fault body is used, whatever its
                    // depth or prefix; a blank code counts as absent.
                    for (Object candidate : getAllElements(fault)) {
                        if (CharUtils.substringAfterLast(((Element) candidate).getTagName(), ':').equals("errorCode")) {
                            next = candidate;
                            break;
                        }
                    }
                    Element errorElement = (Element) next;
                    if (errorElement != null) {
                        String text = errorElement.getTextContent();
                        String trimmed = text == null ? null : CharUtils.trim(text).toString();
                        if (trimmed != null && trimmed.length() != 0) errorCode = trimmed;
                    }
                }
                LocalizedStrings formatter = Localizer.current();
                String message;
                if (errorCode != null) {
                    message = formatter.translate("The speaker refused the command (UPnP error {code}).",
                        new Pair<>("code", errorCode));
                } else {
                    message = formatter.translate("The speaker answered HTTP {status}.",
                        new Pair<>("status", statusCode));
                }
                throw new CastException(message);
            }
            Document parsed = parseXml(answer);
            Map parameters = null;
            if (parsed != null) {
                Object next = null;
                for (Object candidate : getAllElements(parsed)) {
                    // For action "GetVolume" this finds the first element whose local name is
                    // "GetVolumeResponse".
                    if (CharUtils.substringAfterLast(((Element) candidate).getTagName(), ':').equals(action.concat("Response"))) {
                        next = candidate;
                        break;
                    }
                }
                Element body = (Element) next;
                if (body != null) {
                    ArrayList children = getChildElements(body);
                    int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(children, 10));
                    // Sized with at least 16 slots; insertion order follows the response.
                    parameters = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                    for (Object child : children) {
                        Map destination = parameters;
                        String key = CharUtils.substringAfterLast(((Element) child).getTagName(), ':');
                        String val = ((Element) child).getTextContent();
                        // A repeated child name keeps the last value, and an element with null
                        // text maps to "".
                        destination.put(key, val != null ? val : "");
                    }
                }
            }
            // An unparseable body or a missing response element gives an empty map, not an error.
            return parameters != null ? parameters : MapsKt.emptyMap();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * getElementsByTagName("*") yields every element of the document in document order, including
     * the root, so each cast to Element holds.
     */
    public static ArrayList getAllElements(Document document) {
        NodeList allNodes = document.getElementsByTagName("*");
        int length = allNodes.getLength();

        ArrayList result = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            Node node = allNodes.item(i);
            result.add((Element) node);
        }
        return result;
    }

    /**
     * Computes the type a star projection of typeParameter stands for, using its first upper
     * bound. Class owners supply their parameters through the type constructor and other generic
     * declarations through getTypeParameters; both branches are otherwise the same.
     */
    public static final TypeRef createStarProjection(TypeParameterDecl typeParameter) {
        Declaration owner = typeParameter.getContainingDeclaration();
        ProjectionKind variance = ProjectionKind.OUT_VARIANCE;
        if (owner instanceof ClassDeclaration) {
            Iterable parameters = ((ClassDeclaration) owner).getTypeConstructor().getParameters();
            ArrayList heads = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parameters, 10));
            for (TypeParameterDecl parameter : (Iterable<TypeParameterDecl>) parameters) {
                TypeConstructorKey head = parameter.getTypeConstructor();
                heads.add(head);
            }
            List upperBounds = typeParameter.getUpperBounds();
            BuiltInTypes builtIns = TypeUtils.builtInsOf(typeParameter);
            MapBackedLookup mapping = new MapBackedLookup(0, heads);
            // The owner's parameter constructors are substituted with OUT_VARIANCE; a null result
            // falls back to the built-ins' default bound. first throws if the bound list is empty.
            TypeRef projected = new ParameterSubstitutor(mapping).substitute((TypeRef) CollectionsKt.first(upperBounds), variance);
            if (projected == null) {
                return builtIns.defaultBound();
            }
            return projected;
        }
        if (owner instanceof GenericDeclaration) {
            Iterable typeParameters = ((GenericDeclaration) owner).getTypeParameters();
            ArrayList heads = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(typeParameters, 10));
            for (TypeParameterDecl parameter : (Iterable<TypeParameterDecl>) typeParameters) {
                TypeConstructorKey head = parameter.getTypeConstructor();
                heads.add(head);
            }
            List upperBounds = typeParameter.getUpperBounds();
            BuiltInTypes builtIns = TypeUtils.builtInsOf(typeParameter);
            MapBackedLookup mapping = new MapBackedLookup(0, heads);
            TypeRef projected = new ParameterSubstitutor(mapping).substitute((TypeRef) CollectionsKt.first(upperBounds), variance);
            if (projected == null) {
                return builtIns.defaultBound();
            }
            return projected;
        }
        // Owners of any other kind are reported through ErrorReporter.fail; if that returns, null
        // is returned.
        ErrorReporter.fail("Unsupported descriptor type to build star projection type based on type parameters of it");
        return null;
    }

    /**
     * Returns the duration of an Opus packet as the frame count times the frame length, both read
     * from the TOC byte. The second argument is read only when the TOC's two low bits are 3.
     */
    public static long getOpusPacketDuration(byte toc, byte frameCountByte) {
        int tocValue = toc & 0xFF;

        int countCode = toc & 3;
        // Low two bits 0 mean one frame, 1 or 2 mean two frames, and 3 takes the count from the
        // low six bits of frameCountByte.
        int frameCount = countCode != 0 && countCode != 1 && countCode != 2 ? frameCountByte & 0x3F : countCode == 0 ? 1 : 2;
        int config = tocValue >> 3;
        int configBits = config & 3;
        // The top five bits are the configuration. For TOC 0xFC: count code 0 gives 1 frame,
        // config 31 is at least 16, and 2500 << 3 gives 20000. Config 12-15 gives 10000 or 20000;
        // lower configs give 10000, 20000, 40000 or 60000.
        return (long) frameCount * (config >= 16 ? 2500 << configBits : config >= 12 ? 10000 << (config & 1) : configBits == 3 ? 60000 : 10000 << configBits);
    }

    /**
     * Converts value between units without losing fractions, which TimeUnit.convert alone would
     * truncate.
     */
    public static final double convertTimeUnit(double value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        TimeUnit targetTimeUnit = DurationUnitKt.toTimeUnit(targetUnit);

        long conversion = targetTimeUnit.convert(1L, DurationUnitKt.toTimeUnit(sourceUnit));
        // A positive factor means the source unit is at least as large as the target: 1.5 seconds
        // to milliseconds is 1.5 * 1000 = 1500.
        if (conversion > 0L) {
            return value * (double) conversion;
        }
        // Otherwise one source unit truncates to 0 targets, so divide by how many source units
        // make one target: 1500 ms to seconds is 1500 / 1000 = 1.5.
        long inverseConversion = DurationUnitKt.toTimeUnit(sourceUnit).convert(1L, targetTimeUnit);
        return value / (double) inverseConversion;
    }

    /**
     * Parses "H:MM:SS" with optional fractional seconds into milliseconds, returning null for null
     * input, a part count other than three, or any part that is not a number.
     */
    public static Long parseDuration(String text) {
        if (text != null) {
            String trimmed = CharUtils.trim(text).toString();
            if (trimmed != null) {
                List parts = CharUtils.split(trimmed, new char[]{':'});
                if (parts.size() == 3) {
                    Long hours = StringsKt.toLongOrNull((String) parts.get(0));
                    if (hours != null) {
                        Long minutes = StringsKt.toLongOrNull((String) parts.get(1));
                        if (minutes != null) {
                            String secondsText = (String) parts.get(2);
                            Double seconds;
                            try {
                                if (StringsKt.toDoubleOrNull(secondsText) != null) {
                                    seconds = Double.parseDouble(secondsText);
                                } else {
                                    seconds = null;
                                }
                            } catch (NumberFormatException e) {
                                seconds = null;
                            }
                            if (seconds != null) {
                                // "1:02:03.5" gives (2 * 60 + 1 * 3600) * 1000 + 3500 = 3723500;
                                // fractions below a millisecond are truncated.
                                return (minutes * 60L + hours * 3600L) * 1000L + (long) (seconds * 1000.0);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null location means app-private storage under downloadDir; any other value is parsed as a
     * URI for a document-backed store.
     */
    public static StorageBackend createFileSource(Context context, String location) {
        if (location == null) return new LocalStorage(downloadDir(context));
        return new DocumentStorage(context, Objects.requireNonNull(Uri.parse(location)));
    }

    /**
     * Grows a value that is either null, a single element, or an ArrayList. The first element is
     * stored bare and a second turns it into a list, so callers must store the returned object
     * each time; an existing list is appended in place.
     */
    public static final Object addToList(Object existing, Object element) {
        if (existing == null) return element;
        if (existing instanceof ArrayList) {
            ((ArrayList) existing).add(element);
            return existing;
        }
        ArrayList result = new ArrayList(4);
        result.add(existing);
        result.add(element);
        return result;
    }

    /**
     * Returns null when job.json is absent; read and parse errors from readText and
     * BookJson.parseJob propagate.
     */
    public static DownloadRequest readJobFile(File jobDir) {
        File jobFile = new File(jobDir, "job.json");
        if (!jobFile.isFile()) {
            jobFile = null;
        }
        if (jobFile != null) {
            String json = FilesKt.readText(jobFile, TextCharsets.utf8);
            return BookJson.parseJob(json);
        }
        return null;
    }

    /**
     * Cancels the book's download work, then deletes its files from every storage location the job
     * has used and removes the job directory.
     */
    public static void removeDownload(ReactApplicationContext context, String bookId) {
        try {
            // Blocks until the cancel is applied, so the worker is told to stop before its files
            // are deleted.
            WorkManager.getInstance(context).cancelUniqueWork("download:".concat(bookId)).getResult().get();
        } catch (Exception thrown) {
            throw sneakyThrow(thrown);
        }
        // An invalid id still gets its work cancelled but never reaches the file-path code below.
        if (!BookJson.isValidId(bookId)) {
            return;
        }
        synchronized (lock) {
            File jobDirectory = jobDir(context, bookId);
            DownloadRequest request = readJobFile(jobDirectory);
            List currentLocations = CollectionsKt.listOfNotNull(request != null ? request.location : null);
            Iterable oldJobs = readOldJobs(jobDirectory);
            ArrayList oldLocations = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(oldJobs, 10));
            for (OldJobEntry entry : (Iterable<OldJobEntry>) oldJobs) {
                oldLocations.add(entry.location);
            }
            // Current and old locations are merged, nulls dropped and duplicates removed, in
            // order, so each store is visited once. Only non-null locations get deleteEntry here.
            List<String> locations = (List<String>) CollectionsKt.toList(
                CollectionsKt.toMutableSet(CollectionsKt.filterNotNull(CollectionsKt.plus(currentLocations, oldLocations))));
            for (String location : locations) {
                try {
                    StorageBackend source = createFileSource(context, location);
                    if (!source.available()) {
                        source = null;
                    }
                    if (source != null) {
                        source.deleteEntry(bookId);
                    }
                } catch (Throwable ignored) {
                    // a location that fails is skipped so the others are still cleaned
                }
            }
            // The job directory goes last, after its job.json and old.json have given up the
            // locations.
            FilesKt.deleteRecursively(jobDirectory);
        }
    }

    // kotlinx.coroutines' thread context (its countAll, findOne and updateState folds)
    public static final Object countThreadLocals(CoroutineContext context) {
        return ThreadContextKt.threadContextElements(context);
    }

    /**
     * oldState must be the value returned by updateThreadContext for the same context, so the two
     * calls are used in pairs.
     */
    public static final void restoreThreadContext(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    public static final Object updateThreadContext(CoroutineContext context, Object state) {
        return ThreadContextKt.updateThreadContext(context, state);
    }

    /**
     * Returns the state of the most recent work under "download:<bookId>", or null if there is
     * none. Waits for WorkManager's answer on the calling thread.
     */
    public static WorkInfo.State getDownloadStatus(Context context, String bookId) {
        Object infos;
        try {
            infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("download:".concat(bookId)).get();
        } catch (Exception thrown) {
            throw sneakyThrow(thrown);
        }
        // Unique work normally has a single entry; lastOrNull takes the newest if there are
        // several.
        WorkInfo info = (WorkInfo) CollectionsKt.lastOrNull((List) infos);
        if (info == null) {
            return null;
        }
        // Maps by ordinal, so each case must follow WorkInfo.State's declaration order; an unknown
        // ordinal throws.
        switch (info.getState().ordinal()) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            case 4:
                return WorkInfo.State.BLOCKED;
            case 5:
                return WorkInfo.State.CANCELLED;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Reads the default storage location from location.txt, trimmed. A missing, empty or
     * whitespace-only file gives null, which createFileSource turns into app-private storage.
     */
    public static String readLocationName(Context context) {
        File file = new File(downloadDir(context), "location.txt");
        if (!file.isFile()) file = null;
        String text = file != null ? FilesKt.readText(file, TextCharsets.utf8) : null;
        String trim = text != null ? CharUtils.trim(text).toString() : null;
        return trim == null || trim.length() == 0 ? null : trim;
    }

    /**
     * Returns the index of column name, or -1. It tries the exact name, then the name in
     * backticks, and on API 25 and below a suffix scan.
     */
    public static final int getColumnIndexCompat(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int quotedIndex = cursor.getColumnIndex("`" + name + "`");
        if (quotedIndex >= 0) {
            return quotedIndex;
        }
        // On API 25 and below, a column can come back qualified by its table. For name "id", the
        // column "user.id" (length 7, at least 2 + 2) ends with ".id" and matches. A name starting
        // with a backtick matches by ending in ".id`". An empty name skips the scan.
        if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
            String[] columnNames = cursor.getColumnNames();
            String dottedSuffix = ".".concat(name);
            String quotedSuffix = "." + name + "`";
            int length = columnNames.length;
            int i = 0;
            int position = 0;
            while (i < length) {
                int nextPosition = position + 1;
                String columnName = columnNames[i];
                if (columnName.length() >= name.length() + 2 && (columnName.endsWith(dottedSuffix) || (columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix)))) {
                    return position;
                }
                i++;
                position = nextPosition;
            }
        }
        return -1;
    }

    /**
     * Saves the request as the book's job and enqueues a fresh download under the book's unique
     * work name. Runs under lock so a concurrent remove or completion cannot interleave with the
     * rewrite.
     */
    public static void saveDownloadJob(ReactApplicationContext context, DownloadRequest request) {
        synchronized (lock) {
            File jobDirectory = jobDir(context, request.bookId);
            DownloadRequest oldRequest = readJobFile(jobDirectory);
            // An existing job keeps its storage location across saves; a new job takes the current
            // default from location.txt.
            String location = oldRequest != null ? oldRequest.location : readLocationName(context);

            // Each save gets a new revision, so removeCompletedJob ignores a finish reported for
            // an earlier save.
            String revision = UUID.randomUUID().toString();
            request = DownloadRequest.copy(
                request,
                null,
                location,
                revision,
                319
            );

            // The job file is written before the work is enqueued, because the worker receives
            // only the bookId and must find the job on disk.
            writeJobFile(jobDirectory, request);
            File errorFile = new File(jobDirectory, "error.txt");
            // A leftover error.txt from an earlier attempt is removed so it does not apply to the
            // new run.
            errorFile.delete();

            // wifiOnly maps to UNMETERED, otherwise any connection will do; enough free storage is
            // always required.
            NetworkType networkType = request.rules.wifiOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED;
            boolean requiresCharging = request.rules.chargingOnly;
            Constraints networkConstraints = new Constraints.Builder().setRequiredNetworkType(networkType)
                .setRequiresCharging(requiresCharging).setRequiresStorageNotLow(true).build();

            OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(DownloadWorker.class);
            workBuilder.setConstraints(networkConstraints);
            OneTimeWorkRequest.Builder typedBuilder = workBuilder;

            String bookId = request.bookId;
            Pair inputPair = new Pair<>("bookId", bookId);

            Data.Builder dataBuilder = new Data.Builder();
            Pair pair = inputPair;

            dataBuilder.put((String) pair.getFirst(), pair.getSecond());

            Data inputData = dataBuilder.build();

            typedBuilder.setInputData(inputData);
            typedBuilder.addTag("valtario-download");
            OneTimeWorkRequest finalDownloadRequest = typedBuilder.build();

            WorkManager scheduler = WorkManager.getInstance(context);
            // REPLACE cancels any pending or running work for the same book, so only the newest
            // request runs.
            Operation operation = scheduler.enqueueUniqueWork("download:".concat(request.bookId), ExistingWorkPolicy.REPLACE, finalDownloadRequest);

            try {
                // Waits for the enqueue to be recorded before releasing the lock; failures are
                // rethrown unchecked.
                operation.getResult().get();
            } catch (Exception thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Parses text into a DOM Document, returning null on any failure instead of throwing.
     */
    public static Document parseXml(String input) {
        Document document;
        try {
            // Text containing a DOCTYPE or ENTITY declaration, in any case, is refused before
            // parsing; the exception is caught below and gives null.
            if (CharUtils.contains(input, "<!DOCTYPE", true) || CharUtils.contains(input, "<!ENTITY", true)) {
                throw new IllegalArgumentException("");
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Not every parser supports this feature name, so a failure to set it is ignored.
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Throwable ignored) {
            }
            factory.setExpandEntityReferences(false);
            // Namespace handling is off, so tag names keep their prefixes, such as "s:Envelope";
            // that is why lookups compare the text after the last ':'.
            factory.setNamespaceAware(false);
            document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(CharUtils.trim(input).toString())));
        } catch (Exception ignored) {
            document = null;
        }
        return document;
    }

    /**
     * Like getColumnIndexCompat, but a missing column is reported through ErrorReporter.fail with
     * the available column names.
     */
    public static final int getColumnIndexOrThrow(Cursor cursor, String name) {
        int columnIndexCompat = getColumnIndexCompat(cursor, name);
        if (columnIndexCompat >= 0) return columnIndexCompat;

        String availableColumns;
        try {
            String[] columnNames = cursor.getColumnNames();
            // A limit of -1 joins every column name without truncating.
            availableColumns = ArraysKt.joinToString(columnNames, ", ", "", "", -1, "...", null);
        } catch (Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
            availableColumns = "unknown";
        }
        ErrorReporter.fail("column '" + name + "' does not exist. Available columns: " + availableColumns);
        return 0;
    }

    /**
     * Rewrites a finished job with the copy mask below, only if no newer save has changed its
     * revision. Runs under lock to keep the read and write together.
     */
    public static void removeCompletedJob(File jobDir, String revision) {
        synchronized (lock) {
            DownloadRequest md;
            md = readJobFile(jobDir);
            // A missing job, a revision that no longer matches, or an empty headers map leaves
            // job.json untouched.
            if (md != null && (Strings.areEqual(md.revision, revision) && !md.headers.isEmpty())) {

                DownloadRequest completed;
                completed = DownloadRequest.copy(
                        md,
                        null,
                        null,
                        null,
                        479 // 0b111011111
                    );

                writeJobFile(
                    jobDir,
                    completed
                );
            }
        }
    }

    /**
     * Bit 0 of flags set means the caller's scope is replaced by KindFilter.ALL; names are never
     * filtered.
     */
    public static Collection getFromCache(DescriptorScope container, KindFilter scope, int flags) {
        if ((flags & 1) != 0) {
            scope = KindFilter.ALL;
        }
        return container.getContributedItems(scope, NameFilters.ACCEPT_ALL);
    }

    /**
     * Reads a UPnP device description into a DeviceDescription, or null when the XML does not
     * parse, has no device element, or has neither roomName nor friendlyName. Relative URLs
     * resolve against URLBase when present and not blank, else baseUrl.
     */
    public static DeviceDescription parseDeviceDescription(String xml, String baseUrl) throws URISyntaxException {
        Document document = parseXml(xml);
        if (document == null) return null;
        Element root = document.getDocumentElement();
        Element device = findChildElement(root, "device");
        if (device == null) return null;
        Node base = findChildElement(root, "URLBase");
        String resolvedBase = base == null ? null : base.getTextContent();
        if (resolvedBase != null) {
            String text = CharUtils.isBlank(resolvedBase) ? null : resolvedBase;
            if (text != null) baseUrl = text;
        }
        // This lookup matches the tag text exactly, with no prefix handling, and covers services
        // of every nested device.
        NodeList services = document.getElementsByTagName("service");
        int length = services.getLength();
        String transportExtraUrl = null;
        String renderingControlUrl = null;
        String transportExtraPath = null;
        String transportControlUrl = null;
        for (int i = 0; i < length; i++) {
            Node node = services.item(i);
            Element service = (Element) node;
            Node type = findChildElement(service, "serviceType");
            String serviceType = type == null ? null : type.getTextContent();
            if (serviceType != null) {
                Node controlUrl = findChildElement(service, "controlURL");
                String controlPath = controlUrl == null ? null : controlUrl.getTextContent();
                if (controlPath != null) {
                    String full = resolveUrl(baseUrl, controlPath);
                    if (full != null) {
                        // The first AVTransport service supplies the transport control URL and,
                        // from its SCPDURL, the description URL; later matches are ignored.
                        if (CharUtils.contains(serviceType, ":AVTransport:", false) && transportControlUrl == null) {
                            Node extraNode = findChildElement(service, "SCPDURL");
                            transportExtraPath = extraNode == null ? null : extraNode.getTextContent();
                            transportExtraUrl = transportExtraPath != null ? resolveUrl(baseUrl, transportExtraPath) : null;
                            transportControlUrl = full;
                        }
                        if (CharUtils.contains(serviceType, ":RenderingControl:", false) && renderingControlUrl == null) {
                            renderingControlUrl = full;
                        }
                    }
                }
            }
        }
        Node roomNameNode = findChildElement(device, "roomName");
        String roomName = roomNameNode == null ? null : roomNameNode.getTextContent();
        // roomName is preferred; friendlyName is the fallback, and the name is trimmed.
        if (roomName == null) {
            Node nameNode = findChildElement(device, "friendlyName");
            String name = nameNode == null ? null : nameNode.getTextContent();
            if (name == null) return null;
            roomName = name;
        }
        String trimmed = CharUtils.trim(roomName).toString();
        Node detailNode = findChildElement(device, "UDN");
        String deviceDetail = detailNode == null ? null : detailNode.getTextContent();
        if (deviceDetail != null) {
            deviceDetail = CharUtils.trim(deviceDetail).toString();
        }
        Node manufacturerNode = findChildElement(device, "manufacturer");
        String manufacturer = manufacturerNode == null ? null : manufacturerNode.getTextContent();
        if (manufacturer != null) manufacturer = CharUtils.trim(manufacturer).toString();
        Node modelNameNode = findChildElement(device, "modelName");
        String modelName = modelNameNode == null ? null : modelNameNode.getTextContent();
        if (modelName != null) modelName = CharUtils.trim(modelName).toString();
        return new DeviceDescription(trimmed, deviceDetail, manufacturer, modelName, transportControlUrl, renderingControlUrl, transportExtraUrl);
    }

    /**
     * A null entry becomes NaN, which lets callers tell it from 0; any other entry is converted
     * from dip to pixels.
     */
    public static final float getFloatOrNaN(ReadableArray readableArray, int i) {
        return readableArray.isNull(i) ? Float.NaN : PixelUtil.toPixelFromDIP((float) readableArray.getDouble(i));
    }

    /**
     * Lists the allowed values of the TransportPlaySpeed state variable from a service
     * description. Returns ["1"] when the XML does not parse, the variable is missing, or it lists
     * no non-blank values.
     */
    public static List getPlaySpeeds(String xml) {
        List elements = null;
        Document document = parseXml(xml);
        if (document == null) return CollectionsKt.listOf("1");

        // first stateVariable element whose name is TransportPlaySpeed
        Element target = null;
        List all = getAllElements(document);
        for (Object obj : all) {

            String tag = ((Element) obj).getTagName();
            if (CharUtils.substringAfterLast(tag, ':').equals("stateVariable")) {
                 Element nameEl = findChildElement((Element) obj, "name");
                 String nameText = nameEl != null ? nameEl.getTextContent() : null;
                 nameText = nameText != null ? CharUtils.trim(nameText).toString() : null;

                 if (Strings.areEqual(nameText, "TransportPlaySpeed")) {
                     target = (Element) obj;
                     break;
                 }
            }
        }

        // A variable without allowedValueList leaves elements null, which also falls through to
        // ["1"].
        if (target == null) return CollectionsKt.listOf("1");
        Element listEl = findChildElement(target, "allowedValueList");
        if (listEl != null) {
             elements = new ArrayList();
             Iterable children = getChildElements(listEl);
             Collection filtered = new ArrayList();
            for (Object obj : children) {

                 if (CharUtils.substringAfterLast(((Element) obj).getTagName(), ':').equals("allowedValue")) {
                     filtered.add(obj);
                 }
            }
            for (Object obj : (List<Object>) filtered) {

                 String text = ((Element) obj).getTextContent();
                 if (text != null) text = CharUtils.trim(text).toString();
                 if (text != null && text.length() > 0) {
                     elements.add(text);
                 }
            }
        }
        if (elements == null) elements = CollectionsKt.emptyList();
        return elements.isEmpty() ? CollectionsKt.listOf("1") : elements;
    }

    /**
     * Resolves relative against baseUrl. A base that is not a valid URI throws URISyntaxException;
     * a relative part that cannot be resolved gives null.
     */
    public static String resolveUrl(String baseUrl, String relative) throws URISyntaxException {
        String redirected;
        try {
            URI base = new URI(baseUrl);
            redirected = base.resolve(CharUtils.trim(relative).toString()).toString();
        } catch (IllegalArgumentException e) {
            redirected = null;
        }
        return redirected;
    }

    /**
     * Encodes an EC public point as 0x04 followed by X and Y, each left-padded with zeros to the
     * field's byte length.
     */
    public static byte[] encodeUncompressedPoint(ECPoint point, EllipticCurve curve) {
        // The field length is rounded up to whole bytes: a 256-bit field gives 32, for 65 bytes in
        // all.
        int fieldSize = (curve.getField().getFieldSize() + 7) / 8;
        int totalBytes = 1 + fieldSize * 2;
        byte[] data = new byte[totalBytes];
        data[0] = 4;
        byte[] xBytes = point.getAffineX().toByteArray();
        int xOffset = 0;
        // BigInteger.toByteArray can add a leading zero sign byte, and a small coordinate is
        // shorter than the field; stripping leading zeros here and right-aligning below handles
        // both.
        while (xBytes[xOffset] == 0) {
            xOffset++;
        }
        byte[] xTrimmed = Arrays.copyOfRange(xBytes, xOffset, xBytes.length);
        byte[] yBytes = point.getAffineY().toByteArray();
        int yOffset = 0;
        while (yBytes[yOffset] == 0) {
            yOffset++;
        }
        byte[] yTrimmed = Arrays.copyOfRange(yBytes, yOffset, yBytes.length);
        // X ends at index fieldSize and Y ends at the last byte, so any padding zeros sit in front
        // of each coordinate.
        System.arraycopy(xTrimmed, 0, data, fieldSize + 1 - xTrimmed.length, xTrimmed.length);
        System.arraycopy(yTrimmed, 0, data, totalBytes - yTrimmed.length, yTrimmed.length);
        return data;
    }

    /**
     * Opens uri through the ContentResolver and wraps the descriptor in a FileSystemFileHandle
     * with a channel for the mode. The handle takes over the descriptor.
     */
    public static FileSystemFileHandle openFileHandle(Uri uri, FileMode mode, ContentResolver resolver)
            throws FileNotFoundException, FileHandleException, UnsupportedModeException {
        // Read-write mode is rejected up front, because a channel here comes from either an input
        // or an output stream.
        if (mode == FileMode.READ_WRITE) {
            throw new UnsupportedModeException(1);
        }
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, mode.getDescriptor());
        if (descriptor == null) {
            throw new FileHandleException("Could not open file descriptor for uri: " + uri, (Throwable) null);
        }
        FileChannel channel;
        // Append, truncate and write all get an output-stream channel; how each behaves comes from
        // the mode string used to open the descriptor.
        switch (mode) {
            case APPEND:
            case TRUNCATE:
            case WRITE:
                channel = new FileOutputStream(descriptor.getFileDescriptor()).getChannel();
                break;
            case READ:
                channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
                break;
            default:
                throw new FileHandleException("Unsupported file mode: '" + mode + "'", (Throwable) null);
        }
        return new FileSystemFileHandle(Objects.requireNonNull(channel), mode, descriptor);
    }

    /**
     * Returns the requirement's description only when candidate fails it, and null when it is met.
     */
    public static String describeUnmet(Requirement requirement, GenericDeclaration candidate) {
        if (!requirement.isMetBy(candidate)) {
            return requirement.getDescription();
        }
        return null;
    }

    /**
     * Reuses a pooled LayoutEvent when one is free, otherwise allocates one, then fills it from
     * host and node.
     */
    public static LayoutEvent obtainLayoutEvent(LayoutHost host, LayoutNode node, LayoutEventKind kind) {
        LayoutEvent event = (LayoutEvent) LayoutEvent.POOL.acquire();
        if (event == null) {
            event = new LayoutEvent();
        }
        event.init(host.getSurfaceId(), host.getId());
        event.kind = kind;
        // Layout values are stored in density-independent units, converted from the node's pixels.
        event.metrics = new LayoutMetrics(PixelUtil.toDIPFromPixel(node.getLayoutX()), PixelUtil.toDIPFromPixel(node.getLayoutY()),
                PixelUtil.toDIPFromPixel(node.getLayoutWidth()), PixelUtil.toDIPFromPixel(node.getLayoutHeight()),
                node.getLayoutDirection(), node.getDisplayType(), node.getReactTag());
        return event;
    }

    /**
     * Builds a BoxShadow from a JS style map. It returns null when the map is null or lacks
     * offsetX or offsetY; other fields are optional and stay null when absent.
     */
    public static BoxShadow parseBoxShadow(Context context, ReadableMap map) {
        Boolean defaultInset = null;
        if (map != null && map.hasKey("offsetX") && map.hasKey("offsetY")) {
            float offsetX = (float) map.getDouble("offsetX");
            float offsetY = (float) map.getDouble("offsetY");
            Integer color;
            if (map.hasKey("color")) {
                ReadableType type = map.getType("color");
                // A color is either a number or a platform color map resolved against context; any
                // other type throws.
                switch (type) {
                    case Number:
                        color = map.getInt("color");
                        break;
                    case Map:
                        color = ColorPropConverter.getColor(map.getMap("color"), context);
                        break;
                    default:
                        throw new JSApplicationCausedNativeException("Unsupported color type " + type);
                }
            } else {
                color = null;
            }
            Float blurRadius = map.hasKey("blurRadius") ? Float.valueOf((float) map.getDouble("blurRadius")) : null;
            Float spreadDistance = map.hasKey("spreadDistance") ? Float.valueOf((float) map.getDouble("spreadDistance")) : null;
            Boolean inset = map.hasKey("inset") ? Boolean.valueOf(map.getBoolean("inset")) : defaultInset;
            return new BoxShadow(offsetX, offsetY, color, blurRadius, spreadDistance, inset);
        }
        return null;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is rethrown unchanged even when it
        // is checked. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
