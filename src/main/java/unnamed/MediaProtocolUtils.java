/*
 * Collects static helpers used across the app: document queries against content providers, SVG
 * length conversion, coroutine-context merging, an HTTP opener that follows redirects itself and
 * answers Digest challenges, SSDP discovery of media renderers, JSON parsing of listening history,
 * OkHttp client setup, and a table-driven DES-style block cipher. discoverDevices sends the
 * search, parseSearchResponse turns each datagram into a result, and hostMatchesAddress ties that
 * result to the machine that sent it. openConnection keeps Digest sessions in a cache shared
 * between calls, so later requests to an origin continue its nonce count. generateSubkeys must run
 * first to build the 32-word schedule that cryptBlock consumes. canWriteDocument and
 * documentExists rely on queryString, queryLong and closeQuietly.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.webkit.internal.ApiFeature;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.facebook.react.runtime.ReactHostImpl;
import com.horcrux.svg.SVGLength;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaProtocolUtils {

    /**
     * Counter behind nextId; it starts at 1 and moves up by 10 on each call.
     */
    public static int nextIdSeed = 1;
    public static ReactHostImpl reactHost;
    public static OkHttpClient httpClient;
    // DES key schedule and S/P-box tables
    public static final short[] bitMasks8 = {128, 64, 32, 16, 8, 4, 2, 1};
    /**
     * Single-bit values for bit 23 down to bit 0, so entry i sets the i-th bit of a 24-bit word
     * counted from its most significant end; generateSubkeys ORs them in to pack each half of a
     * round key.
     */
    public static final int[] bitValues24 = {8388608, 4194304, 2097152, 1048576, 524288, 262144, 131072, 65536, 32768, 16384, 8192, 4096, 2048, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1};
    /**
     * Each entry is a bit position in the 8-byte key, counted from the most significant bit of
     * byte 0; generateSubkeys splits it into a byte index (>>> 3) and a mask (bitMasks8 of the low
     * three bits) to pick 56 key bits.
     */
    public static final byte[] pc1Table = {56, 48, 40, 32, 24, 16, 8, 0, 57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 62, 54, 46, 38, 30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 60, 52, 44, 36, 28, 20, 12, 4, 27, 19, 11, 3};
    /**
     * Total left rotation of each 28-bit half for rounds 0 to 15; generateSubkeys applies each
     * amount to the unrotated bits instead of rotating step by step, which is why the values grow
     * across the table.
     */
    public static final byte[] keyRotations = {1, 2, 4, 6, 8, 10, 12, 14, 15, 17, 19, 21, 23, 25, 27, 28};
    /**
     * Picks 48 of the 56 rotated bits for one round: the first 24 entries fill the even word of a
     * subkey pair and the last 24 fill the odd word.
     */
    public static final byte[] pc2Table = {13, 16, 10, 23, 0, 4, 2, 27, 14, 5, 20, 9, 22, 18, 11, 3, 25, 7, 15, 6, 26, 19, 12, 1, 40, 51, 30, 36, 46, 54, 29, 39, 50, 44, 32, 47, 43, 48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31};
    /**
     * Eight 64-entry tables read by cryptBlock, each indexed by a 6-bit value; a round ORs four
     * lookups per subkey word, eight in all, to build the value XORed into the other half.
     */
    public static final int[] spBox8 = {android.R.attr.transitionName, 0, 65536, android.R.attr.fillColor, android.R.attr.manageSpaceActivity, 66564, 4, 65536, 1024, android.R.attr.transitionName, android.R.attr.fillColor, 1024, 16778244, android.R.attr.manageSpaceActivity, 16777216, 4, 1028, 16778240, 16778240, 66560, 66560, android.R.attr.theme, android.R.attr.theme, 16778244, 65540, 16777220, 16777220, 65540, 0, 1028, 66564, 16777216, 65536, android.R.attr.fillColor, 4, android.R.attr.theme, android.R.attr.transitionName, 16777216, 16777216, 1024, android.R.attr.manageSpaceActivity, 65536, 66560, 16777220, 1024, 4, 16778244, 66564, android.R.attr.fillColor, 65540, android.R.attr.theme, 16778244, 16777220, 1028, 66564, android.R.attr.transitionName, 1028, 16778240, 16778240, 0, 65540, 66560, 0, android.R.attr.manageSpaceActivity};
    public static final int[] spBox1 = {-2146402272, -2147450880, 32768, 1081376, 1048576, 32, -2146435040, -2147450848, -2147483616, -2146402272, -2146402304, Integer.MIN_VALUE, -2147450880, 1048576, 32, -2146435040, 1081344, 1048608, -2147450848, 0, Integer.MIN_VALUE, 32768, 1081376, -2146435072, 1048608, -2147483616, 0, 1081344, 32800, -2146402304, -2146435072, 32800, 0, 1081376, -2146435040, 1048576, -2147450848, -2146435072, -2146402304, 32768, -2146435072, -2147450880, 32, -2146402272, 1081376, 32, 32768, Integer.MIN_VALUE, 32800, -2146402304, 1048576, -2147483616, 1048608, -2147450848, -2147483616, 1048608, 1081344, 0, -2147450880, 32800, Integer.MIN_VALUE, -2146435040, -2146402272, 1081344};
    public static final int[] spBox2 = {520, 134349312, 0, 134348808, 134218240, 0, 131592, 134218240, 131080, 134217736, 134217736, 131072, 134349320, 131080, 134348800, 520, 134217728, 8, 134349312, 512, 131584, 134348800, 134348808, 131592, 134218248, 131584, 131072, 134218248, 8, 134349320, 512, 134217728, 134349312, 134217728, 131080, 520, 131072, 134349312, 134218240, 0, 512, 131080, 134349320, 134218240, 134217736, 512, 0, 134348808, 134218248, 131072, 134217728, 134349320, 8, 131592, 131584, 134217736, 134348800, 134218248, 520, 134348800, 131592, 8, 134348808, 131584};
    public static final int[] spBox3 = {8396801, 8321, 8321, 128, 8396928, 8388737, 8388609, 8193, 0, 8396800, 8396800, 8396929, 129, 0, 8388736, 8388609, 1, 8192, 8388608, 8396801, 128, 8388608, 8193, 8320, 8388737, 1, 8320, 8388736, 8192, 8396928, 8396929, 129, 8388736, 8388609, 8396800, 8396929, 129, 0, 0, 8396800, 8320, 8388736, 8388737, 1, 8396801, 8321, 8321, 128, 8396929, 129, 1, 8192, 8388609, 8193, 8396928, 8388737, 8193, 8320, 8388608, 8396801, 128, 8388608, 8192, 8396928};
    public static final int[] spBox4 = {256, 34078976, 34078720, 1107296512, 524288, 256, 1073741824, 34078720, 1074266368, 524288, 33554688, 1074266368, 1107296512, 1107820544, 524544, 1073741824, 33554432, 1074266112, 1074266112, 0, 1073742080, 1107820800, 1107820800, 33554688, 1107820544, 1073742080, 0, 1107296256, 34078976, 33554432, 1107296256, 524544, 524288, 1107296512, 256, 33554432, 1073741824, 34078720, 1107296512, 1074266368, 33554688, 1073741824, 1107820544, 34078976, 1074266368, 256, 33554432, 1107820544, 1107820800, 524544, 1107296256, 1107820800, 34078720, 0, 1074266112, 1107296256, 524544, 33554688, 1073742080, 524288, 0, 1074266112, 34078976, 1073742080};
    public static final int[] spBox5 = {536870928, 541065216, 16384, 541081616, 541065216, 16, 541081616, 4194304, 536887296, 4210704, 4194304, 536870928, 4194320, 536887296, 536870912, 16400, 0, 4194320, 536887312, 16384, 4210688, 536887312, 16, 541065232, 541065232, 0, 4210704, 541081600, 16400, 4210688, 541081600, 536870912, 536887296, 16, 541065232, 4210688, 541081616, 4194304, 16400, 536870928, 4194304, 536887296, 536870912, 16400, 536870928, 541081616, 4210688, 541065216, 4210704, 541081600, 0, 541065232, 16, 16384, 541065216, 4210704, 16384, 4194320, 536887312, 0, 541081600, 536870912, 4194320, 536887312};
    public static final int[] spBox6 = {2097152, 69206018, 67110914, 0, 2048, 67110914, 2099202, 69208064, 69208066, 2097152, 0, 67108866, 2, 67108864, 69206018, 2050, 67110912, 2099202, 2097154, 67110912, 67108866, 69206016, 69208064, 2097154, 69206016, 2048, 2050, 69208066, 2099200, 2, 67108864, 2099200, 67108864, 2099200, 2097152, 67110914, 67110914, 69206018, 69206018, 2, 2097154, 67108864, 67110912, 2097152, 69208064, 2050, 2099202, 69208064, 2050, 67108866, 69208066, 69206016, 2099200, 0, 2, 69208066, 0, 2099202, 69206016, 2048, 67108866, 67110912, 2048, 2097154};
    public static final int[] spBox7 = {268439616, 4096, 262144, 268701760, 268435456, 268439616, 64, 268435456, 262208, 268697600, 268701760, 266240, 268701696, 266304, 4096, 64, 268697600, 268435520, 268439552, 4160, 266240, 262208, 268697664, 268701696, 4160, 0, 0, 268697664, 268435520, 268439552, 266304, 262144, 266304, 262144, 268701696, 4096, 64, 268697664, 4096, 266304, 268439552, 64, 268435520, 268697600, 268697664, 268435456, 262144, 268439616, 0, 268701760, 262208, 268435520, 268697600, 268439552, 268439616, 0, 268701760, 266240, 266240, 4160, 4160, 262208, 268435456, 268701696};
    public static final boolean[] usedSlots = new boolean[3];
    // Marker stored in a value slot whose entry has been removed
    public static final Object DELETED_MARKER = new Object();

    /**
     * Asks the provider for only the document id column and reports whether any row came back; a
     * failed query is logged and gives false, and so does a null cursor, because getCount then
     * throws inside the try.
     */
    public static boolean documentExists(ReactApplicationContext reactContext, Uri root) {
        ContentResolver resolver = reactContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(root, new String[]{"document_id"}, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return false;
        } finally {
            // Runs on every path, including when query threw or returned null, since closeQuietly
            // accepts null.
            closeQuietly(cursor);
        }
    }

    /**
     * Folds each context with ContextFolds(2) to get a flag; when neither flag is set the contexts
     * are simply added, with overlay elements replacing base elements that have the same key.
     */
    public static final CoroutineContext mergeContexts(CoroutineContext baseContext, CoroutineContext overlayContext, boolean isNewCoroutine) {
        boolean baseNeedsFold = (Boolean) baseContext.fold(Boolean.FALSE, new ContextFolds(2));
        boolean overlayNeedsFold = (Boolean) overlayContext.fold(Boolean.FALSE, new ContextFolds(2));
        if (!baseNeedsFold && !overlayNeedsFold) {
            return baseContext.plus(overlayContext);
        }
        // Slow path: the base is always refolded from an empty context, while the overlay is
        // refolded only when its own flag was set and is otherwise added unchanged.
        ContextFolds foldBase = new ContextFolds(3);
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        return ((CoroutineContext) baseContext.fold(empty, foldBase)).plus(
                (CoroutineContext) (overlayNeedsFold ? overlayContext.fold(empty, new ContextFolds(4)) : overlayContext));
    }

    /**
     * Converts an SVG length to pixels by unit; a null length gives 0. Absolute units use 90 user
     * units per inch, so 2in at scale 1 gives 180.
     */
    public static double toPixels(SVGLength length, double relative, double scale, double fontSize) {
        if (length == null) {
            return 0.0;
        }
        SVGLength.UnitType unit = length.unit;
        double value = length.value;
        double result;
        switch (unit) {
            case NUMBER:
            case PX:
                // Unitless numbers and px are the same here: only the scale is applied.
                result = value * scale;
                break;
            case PERCENTAGE:
                // Percentages resolve against the relative size and ignore scale, e.g. 50% of 300
                // gives 150.
                result = value / 100.0 * relative;
                break;
            case EMS:
                result = value * fontSize * scale;
                break;
            case EXS:
                // An ex is taken as half the font size, so 2ex with font size 16 and scale 1 gives
                // 16.
                result = value * (fontSize / 2.0) * scale;
                break;
            case CM:
                // The factors follow from 90 per inch: cm is 90 / 2.54 = 35.43307, mm a tenth of
                // that, pt 90 / 72 = 1.25 and pc 90 / 6 = 15.
                result = value * 35.43307 * scale;
                break;
            case MM:
                result = value * 3.543307 * scale;
                break;
            case IN:
                result = value * 90.0 * scale;
                break;
            case PT:
                result = value * 1.25 * scale;
                break;
            case PC:
                result = value * 15.0 * scale;
                break;
            default:
                result = value * scale;
                break;
        }
        // Adding 0.0 turns a negative zero into a positive one
        return result + 0.0;
    }

    /**
     * Parses a CSS-style length string; the empty string and "normal" give 0, and text that is not
     * a number after suffix removal makes Double.valueOf throw NumberFormatException to the
     * caller.
     */
    public static double parseLength(String value, double relative, double fontScale, double deviceDensity) {
        String trimmed = value.trim();
        int length = trimmed.length();
        int lastIndex = length - 1;
        if (length == 0 || trimmed.equals("normal")) {
            return 0.0;
        }
        // A trailing % is resolved against relative and skips the fontScale multiplication below,
        // e.g. "25%" with relative 80 gives 20.
        if (trimmed.codePointAt(lastIndex) == '%') {
            return Double.valueOf(trimmed.substring(0, lastIndex)) / 100.0 * relative;
        }
        int suffixStart = length - 2;
        double result;
        // Only strings longer than two characters are checked for a unit, so a bare two-character
        // value such as "12" is parsed whole and multiplied by fontScale alone.
        if (suffixStart > 0) {
            switch (trimmed.substring(suffixStart)) {
                case "cm":
                    deviceDensity = 35.43307;
                    length = suffixStart;
                    break;
                // em keeps the deviceDensity passed in as its multiplier, unlike the other units,
                // which overwrite it with a fixed factor.
                case "em":
                    length = suffixStart;
                    break;
                case "in":
                    deviceDensity = 90.0;
                    length = suffixStart;
                    break;
                case "mm":
                    deviceDensity = 3.543307;
                    length = suffixStart;
                    break;
                case "pc":
                    deviceDensity = 15.0;
                    length = suffixStart;
                    break;
                case "pt":
                    deviceDensity = 1.25;
                    length = suffixStart;
                    break;
                case "px":
                    length = suffixStart;
                    deviceDensity = 1.0;
                    break;
                default:
                    // Unknown suffix: the whole string is parsed as a number
                    deviceDensity = 1.0;
                    break;
            }
            // length was cut to drop the two-letter unit, e.g. "2.5cm" parses 2.5, multiplies by
            // 35.43307 to get about 88.58, and then by fontScale.
            result = Double.valueOf(trimmed.substring(0, length)) * deviceDensity;
        } else {
            result = Double.valueOf(trimmed);
        }
        return result * fontScale;
    }

    /**
     * Reports whether the URL's host is a literal IP address equal to the given address; hostnames
     * are rejected before any lookup, so no DNS query is made.
     */
    public static boolean hostMatchesAddress(String url, InetAddress address) {
        Object host;
        try {
            host = new URI(url).getHost();
        } catch (Throwable e) {
            host = new kotlin.Result.Failure(e);
        }
        // A URL that fails to parse, or has no host, ends up with a null host and the method
        // returns false.
        String hostName = (String) (host instanceof kotlin.Result.Failure ? null : host);
        if (hostName != null) {
            // Brackets are stripped so an IPv6 literal such as [fe80::1] reaches InetAddress as
            // fe80::1.
            String bareHost = StringsKt.removeSurrounding(hostName, (CharSequence) "[", (CharSequence) "]");
            // A host without a colon must look like four dotted groups of one to three digits;
            // otherwise it could be a name and is rejected.
            if (!StringsKt.contains((CharSequence) bareHost, ':', false)) {
                Pattern pattern = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
                if (!pattern.matcher(bareHost).matches()) {
                    return false;
                }
            }
            Object resolved;
            try {
                resolved = InetAddress.getByName(bareHost);
            } catch (Throwable e) {
                resolved = new kotlin.Result.Failure(e);
            }
            // A literal that InetAddress refuses becomes null, and null never equals the given
            // address.
            return Intrinsics.areEqual(resolved instanceof kotlin.Result.Failure ? null : resolved, address);
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers never receive the same id; the sequence is 1, 11, 21 and
     * so on, and the int wraps to negative values after about 214 million calls.
     */
    public static final synchronized int nextId() {
        int id = nextIdSeed;
        nextIdSeed = id + 10;
        return id;
    }

    /**
     * Looks up every ApiFeature with the given public name; more than one can match, and true is
     * returned if any is supported by the framework or by the WebView.
     */
    public static boolean isFeatureAvailable(String feature) {
        Collection collection = Collections.unmodifiableSet(ApiFeature.values());
        HashSet matching = new HashSet<>();
        for (ApiFeature candidate : (Collection<ApiFeature>) collection) {
            if (candidate.getPublicFeatureName().equals(feature)) {
                matching.add(candidate);
            }
        }
        if (!matching.isEmpty()) {
            for (ApiFeature candidate : (HashSet<ApiFeature>) matching) {
                if (candidate.isSupportedByFramework() || candidate.isSupportedByWebView()) {
                    return true;
                }
            }
            return false;
        }
        // An unknown name goes to ErrorHelper.fail; false is returned only if that call comes
        // back.
        ErrorHelper.fail("Unknown feature ".concat(feature));
        return false;
    }

    /**
     * Scales both sides by 4/3 and truncates before comparing; both must reach the limit, which is
     * 2048 for each side when no spec is given. Example: 1536 x 1536 scales to 2048 x 2048 and
     * passes, while 1535 wide gives 2046 and fails.
     */
    public static final boolean fitsMaxSize(int width, int height, ResizeSpec size) {
        if (size == null ? (int) (width * 1.3333334F) >= 2048.0F && (int) (height * 1.3333334F) >= 2048
                : (int) (width * 1.3333334F) >= size.width && (int) (height * 1.3333334F) >= size.height) {
            return true;
        }
        return false;
    }

    /**
     * A null image never fits; parseMetadataIfNeeded is called before each field read so the
     * rotation and size are loaded before use.
     */
    public static final boolean fitsDimensions(ImageMetadata image, ResizeSpec maxSize) {
        if (image == null) {
            return false;
        }
        image.parseMetadataIfNeeded();
        int rotation = image.rotationAngle;
        // For 90 or 270 degree rotation the displayed width is the stored height, so the two are
        // swapped before fitsMaxSize.
        if (rotation != 90 && rotation != 270) {
            image.parseMetadataIfNeeded();
            int width = image.width;
            image.parseMetadataIfNeeded();
            return fitsMaxSize(width, image.height, maxSize);
        }
        image.parseMetadataIfNeeded();
        int height = image.height;
        image.parseMetadataIfNeeded();
        return fitsMaxSize(height, image.width, maxSize);
    }

    /**
     * Builds the lazily computed value; a null initializer is reported through ErrorReporter and
     * null is returned instead of a value.
     */
    public static SoftLazyValue lazySoftProperty(InitialValue initialValue, LazyInitializer initializer) {
        if (initializer != null) {
            return new SoftLazyValue(initialValue, initializer);
        }
        ErrorReporter.report("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null");
        return null;
    }

    /**
     * Combines the scope's context with the given one and adds the primary-mode dispatcher only
     * when the result has no ContinuationInterceptor yet and is not that dispatcher itself.
     */
    public static final CoroutineContext withDefaultDispatcher(CoroutineScope scope, CoroutineContext context) {
        CoroutineContext merged = mergeContexts(scope.getCoroutineContext(), context, true);
        CoroutineDispatcher defaultScheduler = DefaultSettings.primaryMode;
        return (merged == defaultScheduler || merged.get(ContinuationInterceptor.Key) != null) ? merged : merged.plus(defaultScheduler);
    }

    /**
     * Takes an event from the shared pool, or allocates one when the pool is empty, and fills
     * every field, because a recycled event still holds the values of its last use.
     */
    public static PooledEvent obtainEvent(int surfaceId, int viewTag, GestureEventPayload payload, float x, float y, float absoluteX, float absoluteY, int state, int previousState, int pointerCount, int pointerType) {
        PooledEvent pooledEvent = (PooledEvent) PooledEvent.POOL.acquire();
        if (pooledEvent == null) {
            pooledEvent = new PooledEvent();
        }
        // One clock reading serves both init and timestamp, so the two always agree.
        long uptimeMillis = SystemClock.uptimeMillis();
        pooledEvent.init(surfaceId, viewTag, uptimeMillis);
        pooledEvent.payload = payload;
        pooledEvent.x = x;
        pooledEvent.y = y;
        pooledEvent.absoluteX = absoluteX;
        pooledEvent.absoluteY = absoluteY;
        pooledEvent.state = state;
        pooledEvent.previousState = previousState;
        pooledEvent.pointerCount = pointerCount;
        pooledEvent.pointerType = pointerType;
        pooledEvent.timestamp = uptimeMillis;
        return pooledEvent;
    }

    /**
     * Opens an HTTP(S) connection, following redirects manually. The given headers (and Digest
     * authentication, if credentials are passed in the "X-Valtario-Digest" header) are only sent to the
     * origin of the original URL.
     */
    public static HttpURLConnection openConnection(String address, Map headers, Function1 configure) throws IOException {
        // The credentials header name is matched case-insensitively; only the first match is used.
        Map.Entry digestEntry = null;
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            if (StringsKt.equals((String) entry.getKey(), "X-Valtario-Digest", true)) {
                digestEntry = entry;
                break;
            }
        }
        Map plainHeaders;
        DigestCredentials credentials;
        // Without that header the caller's map is forwarded unchanged; with it, a copy without the
        // header is sent so the credentials never reach the server in that form.
        if (digestEntry == null) {
            plainHeaders = headers;
            credentials = null;
        } else {
            LinkedHashMap remaining = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                if (!StringsKt.equals((String) entry.getKey(), "X-Valtario-Digest", true)) {
                    remaining.put(entry.getKey(), entry.getValue());
                }
            }
            String value = (String) digestEntry.getValue();
            // The value must be base64 user, a colon, then base64 password; no colon, a colon at
            // index 0, or bad base64 all leave the request without credentials instead of failing.
            int colon = value.indexOf(':');
            if (colon <= 0) {
                credentials = null;
            } else {
                Object parsed;
                try {
                    Base64.Decoder variant = Base64.getDecoder();
                    parsed = new DigestCredentials(
                            new String(variant.decode(value.substring(0, colon)), TextCharsets.utf8),
                            new String(variant.decode(value.substring(colon + 1)), TextCharsets.utf8));
                } catch (Throwable e) {
                    parsed = new kotlin.Result.Failure(e);
                }
                credentials = (DigestCredentials) (parsed instanceof kotlin.Result.Failure ? null : parsed);
            }
            plainHeaders = remaining;
        }
        // The original URL fixes the origin that may receive headers and authorization for the
        // whole redirect chain.
        URL original = new URL(address);
        boolean authRetried = false;
        int redirects = 0;
        URL current = original;
        // Each pass handles one request; an auth retry or a redirect loops again, and a target
        // outside http or https ends the loop with the exception below.
        while (Intrinsics.areEqual(current.getProtocol(), "http") || Intrinsics.areEqual(current.getProtocol(), "https")) {
            HttpURLConnection connection = (HttpURLConnection) current.openConnection();
            // Redirects are followed here so every hop can be checked against the original origin
            // before headers are attached.
            connection.setInstanceFollowRedirects(false);
            // The caller's configuration runs on each new connection, before headers are set and
            // before the request is sent.
            configure.invoke(connection);
            boolean sameOrigin = StringsKt.equals(original.getProtocol(), current.getProtocol(), true)
                    && StringsKt.equals(original.getHost(), current.getHost(), true)
                    && (original.getPort() >= 0 ? original.getPort() : original.getDefaultPort())
                    == (current.getPort() >= 0 ? current.getPort() : current.getDefaultPort());
            if (sameOrigin) {
                for (Map.Entry entry : (Set<Map.Entry>) plainHeaders.entrySet()) {
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
                if (credentials != null) {
                    String requestMethod = connection.getRequestMethod();
                    // Authorization is only computed when an earlier 401 left a session for this
                    // origin and these credentials in the shared cache.
                    DigestSession session = (DigestSession) DigestAuth.cache.get(DigestAuth.buildOriginKey(current, credentials));
                    String authorization;
                    if (session != null) {
                        int nonceCount;
                        // The count is raised under the session's lock, so concurrent requests
                        // sharing a session never send the same nc value.
                        synchronized (session) {
                            nonceCount = ++session.nonceCount;
                        }
                        // Eight random bytes give a 16-character hex client nonce; %02x on a byte
                        // always yields two digits, also for negative values.
                        byte[] randomBytes = new byte[8];
                        DigestAuth.random.nextBytes(randomBytes);
                        StringBuilder builder = new StringBuilder();
                        for (byte b : randomBytes) {
                            builder.append(String.format("%02x", b));
                        }
                        String clientNonce = builder.toString();
                        DigestChallenge challenge = session.challenge;
                        // The digest uri includes the query string, as getFile returns it, and an
                        // empty path becomes "/".
                        String path = current.getFile();
                        if (path.length() == 0) {
                            path = "/";
                        }
                        String qop = challenge.qop;
                        String nonce = challenge.nonce;
                        CallbackDispatcher hash = new CallbackDispatcher(16, challenge);
                        String username = credentials.username;
                        String realm = challenge.realm;
                        // HA1 is the hash of user:realm:password, using the hash function built
                        // from the challenge.
                        String ha1 = (String) hash.invoke(username + ":" + realm + ":" + credentials.password);
                        String algorithm = challenge.algorithm;
                        // For the -sess algorithms HA1 is rehashed with the server and client
                        // nonces.
                        if (algorithm.endsWith("-sess")) {
                            ha1 = (String) hash.invoke(ha1 + ":" + nonce + ":" + clientNonce);
                        }
                        StringBuilder a2Builder;
                        // auth-int includes a body hash; the hash of an empty string is used, so
                        // only bodiless requests match what the server computes.
                        if (Intrinsics.areEqual(qop, "auth-int")) {
                            Object bodyHash = hash.invoke("");
                            a2Builder = new StringBuilder();
                            a2Builder.append(requestMethod);
                            a2Builder.append(":");
                            a2Builder.append(path);
                            a2Builder.append(":");
                            a2Builder.append(bodyHash);
                        } else {
                            a2Builder = new StringBuilder();
                            a2Builder.append(requestMethod);
                            a2Builder.append(":");
                            a2Builder.append(path);
                        }
                        String ha2 = (String) hash.invoke(a2Builder.toString());
                        // The nonce count is sent as eight hex digits, e.g. the first request
                        // after a challenge sends 00000001.
                        String nonceCountHex = String.format("%08x", nonceCount);
                        StringBuilder responseBuilder;
                        // Without qop the response is the hash of HA1:nonce:HA2; with qop it also
                        // covers nc, cnonce and qop in that order.
                        if (qop == null) {
                            responseBuilder = new StringBuilder();
                            responseBuilder.append(ha1);
                            responseBuilder.append(":");
                            responseBuilder.append(nonce);
                        } else {
                            responseBuilder = new StringBuilder();
                            responseBuilder.append(ha1);
                            responseBuilder.append(":");
                            responseBuilder.append(nonce);
                            responseBuilder.append(":");
                            responseBuilder.append(nonceCountHex);
                            responseBuilder.append(":").append(clientNonce).append(":").append(qop);
                        }
                        String response = (String) hash.invoke(responseBuilder.append(":").append(ha2).toString());
                        // Printable ASCII user names are quoted, others are sent in extended UTF-8 form
                        boolean printableAscii = true;
                        // Any control character or character at or above 0x7f switches the user
                        // name to the extended UTF-8 form.
                        for (int index = 0; index < username.length(); index++) {
                            char ch = username.charAt(index);
                            if (ch < ' ' || ch >= 0x7f) {
                                printableAscii = false;
                                break;
                            }
                        }
                        String usernameValue;
                        String usernameKey;
                        if (printableAscii) {
                            usernameValue = DigestAuth.quoteString(username);
                            usernameKey = "username=";
                        } else {
                            byte[] bytes = username.getBytes(TextCharsets.utf8);
                            // The UTF-8 bytes are joined with no separator through
                            // ByteTransforms(27); the -1 limit means every byte is kept.
                            usernameValue = ArraysKt.joinToString(bytes, "", "", "", -1, "...", new ByteTransforms(27));
                            usernameKey = "username*=UTF-8''";
                        }
                        ArrayList parts = CollectionsKt.arrayListOf(new String[]{usernameKey.concat(usernameValue),
                                "realm=".concat(DigestAuth.quoteString(realm)), "nonce=".concat(DigestAuth.quoteString(nonce)),
                                "uri=".concat(DigestAuth.quoteString(path)), "algorithm=".concat(algorithm),
                                "response=\"" + response + "\""});
                        // nc, cnonce and qop are only added when the challenge named a qop,
                        // matching how the response hash was built.
                        if (qop != null) {
                            CollectionsKt.addAll(parts,
                                    CollectionsKt.listOf(new String[]{"qop=".concat(qop), "nc=".concat(nonceCountHex),
                                    "cnonce=\"" + clientNonce + "\""}));
                        }
                        String opaque = challenge.opaque;
                        if (opaque != null) {
                            parts.add("opaque=".concat(DigestAuth.quoteString(opaque)));
                        }
                        authorization = "Digest ".concat(String.join(", ", parts));
                    } else {
                        authorization = null;
                    }
                    if (authorization != null) {
                        connection.setRequestProperty("Authorization", authorization);
                    }
                }
            }
            int responseCode = connection.getResponseCode();
            // A 401 triggers one challenge round per call, only on the original origin and only
            // with credentials; a second 401 is returned to the caller.
            if (responseCode == 401 && sameOrigin && credentials != null && !authRetried) {
                ArrayList authenticateEntries = new ArrayList<>();
                // getHeaderFields can hold a null key for the status line, hence the null check
                // before the case-insensitive name match.
                for (Object entry : connection.getHeaderFields().entrySet()) {
                    String key = (String) ((Map.Entry) entry).getKey();
                    if (key != null && key.equalsIgnoreCase("WWW-Authenticate")) {
                        authenticateEntries.add(entry);
                    }
                }
                ArrayList headerValues = new ArrayList<>();
                for (Map.Entry entry : (ArrayList<Map.Entry>) authenticateEntries) {
                    CollectionsKt.addAll(headerValues, (Iterable) entry.getValue());
                }
                ArrayList challenges = new ArrayList<>();
                for (String header : (ArrayList<String>) headerValues) {
                    ArrayList parsed = new ArrayList<>();
                    MutableHolder scheme = new MutableHolder();
                    MutableHolder params = new MutableHolder();
                    params.value = new LinkedHashMap<>();
                    int position = 0;
                    // Walks the header value by hand, so one header can carry several challenges
                    // and their parameters.
                    while (position < header.length()) {
                        for (; position < header.length()
                                && (header.charAt(position) == ' ' || header.charAt(position) == ',' || header.charAt(position) == '\t'); position++) {}
                        // find searches from the current position onward, so any characters before
                        // the next token are skipped.
                        MatchResult token = DigestAuth.TOKEN_PATTERN.find(header, position);
                        if (token == null) {
                            break;
                        }
                        for (position = token.getRange().getLast() + 1; position < header.length() && header.charAt(position) == ' '; position++) {}
                        // A token followed by = is a parameter of the current scheme; a token
                        // without one starts a new scheme.
                        if (position < header.length() && header.charAt(position) == '=') {
                            do {
                                position++;
                            } while (position < header.length() && header.charAt(position) == ' ');
                            StringBuilder valueBuilder = new StringBuilder();
                            // Quoted values run to the next unescaped quote; a backslash makes the
                            // next character literal, and a backslash at the very end is kept as
                            // is.
                            if (position < header.length() && header.charAt(position) == '"') {
                                position++;
                                for (; position < header.length() && header.charAt(position) != '"'; position++) {
                                    if (header.charAt(position) == '\\') {
                                        int next = position + 1;
                                        if (next < header.length()) {
                                            position = next;
                                        }
                                    }
                                    valueBuilder.append(header.charAt(position));
                                }
                                // Steps past the closing quote; with an unterminated quote this
                                // moves beyond the end and the outer loop stops.
                                position++;
                            } else {
                                // Unquoted values end at a comma or a space.
                                for (; position < header.length() && header.charAt(position) != ',' && header.charAt(position) != ' '; position++) {
                                    valueBuilder.append(header.charAt(position));
                                }
                            }
                            Map paramMap = (Map) params.value;
                            // Parameter names are lowercased so lookups are case-insensitive; a
                            // repeated name keeps its last value.
                            String paramName = token.getValue().toLowerCase(Locale.ROOT);
                            paramMap.put(paramName, valueBuilder.toString());
                        } else {
                            // Before a new scheme starts, the one collected so far is handed to
                            // parseDigestChallenge together with its parameters.
                            DigestAuth.parseDigestChallenge(scheme, params, parsed);
                            scheme.value = token.getValue();
                            params.value = new LinkedHashMap<>();
                        }
                    }
                    // Flushes the last scheme of this header value; challenges from all header
                    // values are pooled before one is chosen.
                    DigestAuth.parseDigestChallenge(scheme, params, parsed);
                    CollectionsKt.addAll(challenges, parsed);
                }
                // The challenges are ordered with SortComparators(12) and the first is taken; with
                // none, the 401 response falls through and is returned below.
                DigestChallenge selected = (DigestChallenge) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(challenges, new SortComparators(12)));
                if (selected != null) {
                    connection.disconnect();
                    // The new session replaces any older one for this origin key, which restarts
                    // its nonce count.
                    DigestAuth.cache.put(DigestAuth.buildOriginKey(current, credentials), new DigestSession(selected));
                    authRetried = true;
                    // Retries the same URL without counting a redirect; the next pass finds the
                    // session and sends Authorization.
                    continue;
                }
            }
            String location = connection.getHeaderField("Location");
            // Anything other than a 3xx with Location, or a 304, is the final response and is
            // returned still connected.
            if (300 > responseCode || responseCode >= 400 || responseCode == 304 || location == null) {
                return connection;
            }
            connection.disconnect();
            redirects++;
            // The tenth redirect response throws, so at most nine redirects are followed.
            if (redirects >= 10) {
                throw new IOException("Too many redirects.");
            }
            // Location is resolved against the current URL, so relative redirects work.
            current = new URL(current, location);
        }
        throw new IOException("Not a web address.");
    }

    /**
     * Turns one SSDP datagram into a result, or null when it is not a usable answer.
     */
    public static SsdpResponse parseSearchResponse(String message) throws IOException {
        ByteArrayInputStream stream = new ByteArrayInputStream(message.getBytes(TextCharsets.utf8));
        String statusLine = CoreHelpers.readLine(stream, Long.MAX_VALUE);
        if (statusLine != null) {
            // Only 200 responses over HTTP/1.1 or HTTP/1.0 and NOTIFY messages are read further;
            // the prefixes are case-sensitive.
            boolean isOk = StringsKt.startsWith(statusLine, "HTTP/1.1 200", false) || StringsKt.startsWith(statusLine, "HTTP/1.0 200", false);
            boolean isNotify = StringsKt.startsWith(statusLine, "NOTIFY ", false);
            if (isOk || isNotify) {
                LinkedHashMap headers;
                try {
                    headers = CoreHelpers.readHeaders(stream, Long.MAX_VALUE);
                } catch (IOException e) {
                    return null;
                }
                // A NOTIFY only counts when its nts header is ssdp:alive; headers are looked up by
                // lowercase names.
                if (!isNotify || Intrinsics.areEqual(headers.get("nts"), "ssdp:alive")) {
                    String location = (String) headers.get("location");
                    if (location != null && StringsKt.startsWith(location, "http://", false)) {
                        String searchTarget = (String) headers.get("st");
                        // Search responses carry the type in ST and NOTIFY messages in NT, so NT
                        // is used when ST is missing.
                        return new SsdpResponse(location, (String) headers.get("usn"),
                                searchTarget == null ? (String) headers.get("nt") : searchTarget,
                                (String) headers.get("server"));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads one long column from the first row; a missing row, an SQL NULL, a null cursor or any
     * query failure gives defaultValue.
     */
    public static long queryLong(Context context, Uri uri, String column, long defaultValue) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{column}, null, null, null);
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return defaultValue;
            }
            return cursor.getLong(0);
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return defaultValue;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Reads one string column from the first row; a missing row, an SQL NULL, a null cursor or a
     * failed query gives null.
     */
    public static String queryString(Context context, Uri uri, String column) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{column}, null, null, null);
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            return cursor.getString(0);
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /** True when the URL has a host and every URL in the list has that same host. */
    public static boolean isHostAllowed(String url, List urls) {
        // The page URL must parse and have a host, otherwise the answer is false.
        Object host;
        try {
            host = new URI(url).getHost();
        } catch (Throwable e) {
            host = new kotlin.Result.Failure(e);
        }
        String hostName = (String) (host instanceof kotlin.Result.Failure ? null : host);
        if (hostName == null) {
            return false;
        }
        // Null entries are dropped first, so an empty or all-null list gives true.
        ArrayList candidates = (ArrayList) CollectionsKt.filterNotNull(urls);
        for (Object candidate : candidates) {
            Object candidateHost;
            try {
                candidateHost = new URI((String) candidate).getHost();
            } catch (Throwable e) {
                candidateHost = new kotlin.Result.Failure(e);
            }
            if (candidateHost instanceof kotlin.Result.Failure) {
                candidateHost = null;
            }
            // Hosts compare case-insensitively; a candidate that fails to parse or has no host
            // compares as null and makes the answer false.
            if (!StringsKt.equals((String) candidateHost, hostName, true)) {
                return false;
            }
        }
        return true;
    }

    /** Sends an SSDP search for media renderers and reports each valid answer for about three seconds. */
    public static void discoverDevices(CallbackDispatcher callbackDispatcher) throws IOException {
        // Opens an unbound UDP socket on an ephemeral port that both sends the search and receives
        // the replies.
        DatagramSocket socket = new DatagramSocket();
        try {
            byte[] bytes = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nUSER-AGENT: Android UPnP/1.1 Valtario/1.0\r\n\r\n".getBytes(TextCharsets.utf8);
            InetAddress group = InetAddress.getByName(System.getProperty("valtario.ssdp.group", "239.255.255.250")); // a setting points the search at this machine in tests
            // The search is sent twice, since a single UDP datagram can be lost.
            for (int i = 0; i < 2; i++) {
                socket.send(new DatagramPacket(bytes, bytes.length, group, 1900));
            }
            // The three-second window starts after both sends, and each receive waits only for the
            // time left.
            long deadline = System.currentTimeMillis() + 3000L;
            // One 4096-byte buffer is reused for every reply; longer datagrams are cut to that
            // size.
            byte[] buffer = new byte[4096];
            while (true) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0L) {
                    break;
                }
                // Refreshing the timeout on each pass keeps the total wait within the deadline; a
                // timeout ends the loop.
                socket.setSoTimeout((int) remaining);
                DatagramPacket packet = new DatagramPacket(buffer, 4096);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                byte[] data = packet.getData();
                // Only the received length is decoded, so leftover bytes from a longer earlier
                // reply are ignored.
                SsdpResponse response = parseSearchResponse(new String(data, 0, packet.getLength(), TextCharsets.utf8));
                if (response != null) {
                    String location = response.location;
                    InetAddress sender = packet.getAddress();
                    // A reply reaches the callback only when its location host is the literal
                    // address of the device that sent it.
                    if (hostMatchesAddress(location, sender)) {
                        callbackDispatcher.invoke(response);
                    }
                }
            }
        } catch (Throwable e) {
            // On failure the socket is closed with closeFinally and the original exception is
            // rethrown; the normal path closes it below.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(socket, e);
            }
        }
        socket.close();
    }

    /**
     * Builds the status shown for playback: no stream gives an inactive state with the fixed
     * fallback title, and a blank title is replaced by that fallback in the other cases.
     */
    public static PlaybackStatus buildPlaybackState(WidgetState streamInfo, Translator translator) {
        PlaybackState inactive = PlaybackState.INACTIVE;
        if (streamInfo == null) {
            return new PlaybackStatus(inactive, "Valtario", translator.translate("Not playing"));
        }
        String title = streamInfo.title;
        if (streamInfo.playing) {
            if (StringsKt.isBlank(title)) {
                title = "Valtario";
            }
            return new PlaybackStatus(PlaybackState.ACTIVE, title, translator.translate("Playing"));
        }
        if (StringsKt.isBlank(title)) {
            title = "Valtario";
        }
        return new PlaybackStatus(inactive, title, translator.translate("Paused"));
    }

    /**
     * Only a six-value array is read; any other size is returned as is with the matrix untouched.
     */
    public static int readMatrix(ReadableArray readableArray, float[] matrix, float scale) {
        int size = readableArray.size();
        if (size != 6) {
            return size;
        }
        // Input values 0, 2 and 4 form the first row and 1, 3 and 5 the second, and only the last
        // column (values 4 and 5) is multiplied by scale.
        matrix[0] = (float) readableArray.getDouble(0);
        matrix[1] = (float) readableArray.getDouble(2);
        matrix[2] = ((float) readableArray.getDouble(4)) * scale;
        matrix[3] = (float) readableArray.getDouble(1);
        matrix[4] = (float) readableArray.getDouble(3);
        matrix[5] = ((float) readableArray.getDouble(5)) * scale;
        return 6;
    }

    /**
     * Returns null unless the continuation exposes stack frames and the context carries the
     * undispatched marker.
     */
    public static final UndispatchedCoroutine resumeInCaller(Continuation continuation, CoroutineContext context, Object state) {
        if (!(continuation instanceof CoroutineStackFrame) || context.get(UndispatchedMarker.KEY) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        while (true) {
            // Reaching a dispatched coroutine ends the search with null; the starting frame is
            // checked for that but is never itself returned.
            if (frame instanceof DispatchedCoroutine) {
                frame = null;
                break;
            }
            frame = frame.getCallerFrame();
            if (frame == null) break;
            // The nearest caller that is an undispatched coroutine is the one that receives the
            // context and state.
            if (frame instanceof UndispatchedCoroutine) break;
        }
        UndispatchedCoroutine coroutine = (UndispatchedCoroutine) frame;
        if (coroutine != null) {
            coroutine.saveThreadContext(context, state);
        }
        return coroutine;
    }

    /** Moves the live entries to the front, dropping slots marked as deleted. */
    public static final void compactRemoved(IntKeyedArray array) {
        // Keeps the order of live entries. Example: values A, removed, B with size 3 become A, B
        // with size 2.
        int size = array.size;
        int[] keys = array.keys;
        Object[] values = array.values;
        int target = 0;
        for (int source = 0; source < size; source++) {
            Object value = values[source];
            if (value != DELETED_MARKER) {
                if (source != target) {
                    keys[target] = keys[source];
                    values[target] = value;
                    // Clearing the old slot drops the reference held past the new size.
                    values[source] = null;
                }
                target++;
            }
        }
        // Stale keys past the new size are left as they are; size now bounds the live part.
        array.hasGarbage = false;
        array.size = target;
    }

    /**
     * XORs two four-limb values limb by limb; r may be the same array as a or b, since each limb
     * is read before it is written.
     */
    public static void xor256(long[] a, long[] b, long[] r) {
        r[0] = a[0] ^ b[0];
        r[1] = a[1] ^ b[1];
        r[2] = a[2] ^ b[2];
        r[3] = a[3] ^ b[3];
    }

    public static boolean canWriteDocument(ReactApplicationContext reactContext, Uri documentUri) {
        // 2 is the write grant flag and 0 means permission granted; without write access the
        // answer is false regardless of the document's flags.
        if (reactContext.checkCallingOrSelfUriPermission(documentUri, 2) == 0) {
            String rawMimeType = queryString(reactContext, documentUri, "mime_type");
            int flags = (int) queryLong(reactContext, documentUri, "flags", 0L);
            // A document needs a MIME type and either the delete flag (4), the write flag (2), or,
            // for a directory, the create-child flag (8).
            if (!TextUtils.isEmpty(rawMimeType) && ((flags & 4) != 0
                    || "vnd.android.document/directory".equals(rawMimeType) && (flags & 8) != 0
                    || !TextUtils.isEmpty(rawMimeType) && (flags & 2) != 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixes a widget directly to its container's edges on each axis where the widget's behavior is
     * 4 and the container's is not 2, bypassing the general solve.
     */
    public static void solveDimensions(LayoutContainer container, LinearEquationSystem system, LayoutWidget widget) {
        // Both axes start unresolved (-1) and are marked 2 only when solved here.
        widget.horizontalResolution = -1;
        LayoutAnchor baseline = widget.baseline;
        int[] behaviors = widget.dimensionBehaviors;
        LayoutAnchor bottom = widget.bottom;
        LayoutAnchor top = widget.top;
        LayoutAnchor right = widget.right;
        LayoutAnchor left = widget.left;
        widget.verticalResolution = -1;
        int[] containerBehaviors = container.dimensionBehaviors;
        // Example: container width 400 with margins 16 and 24 pins left at 16 and right at 376,
        // giving width 360, raised to minWidth when smaller.
        if (containerBehaviors[0] != 2 && behaviors[0] == 4) {
            int leftMargin = left.margin;
            int rightEdge = container.getWidth() - right.margin;
            left.solverVariable = system.createObjectVariable(left);
            right.solverVariable = system.createObjectVariable(right);
            system.addEquality(left.solverVariable, leftMargin);
            system.addEquality(right.solverVariable, rightEdge);
            widget.horizontalResolution = 2;
            widget.positionX = leftMargin;
            int width = rightEdge - leftMargin;
            widget.width = width;
            int minWidth = widget.minWidth;
            if (width < minWidth) widget.width = minWidth;
        }
        if (containerBehaviors[1] != 2 && behaviors[1] == 4) {
            int topMargin = top.margin;
            int bottomEdge = container.getHeight() - bottom.margin;
            top.solverVariable = system.createObjectVariable(top);
            bottom.solverVariable = system.createObjectVariable(bottom);
            system.addEquality(top.solverVariable, topMargin);
            system.addEquality(bottom.solverVariable, bottomEdge);
            // The baseline is pinned at its distance below the top edge when that distance is
            // positive or visibility is 8.
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                baseline.solverVariable = system.createObjectVariable(baseline);
                system.addEquality(baseline.solverVariable, widget.baselineDistance + topMargin);
            }
            widget.verticalResolution = 2;
            widget.positionY = topMargin;
            int height = bottomEdge - topMargin;
            widget.height = height;
            int minHeight = widget.minHeight;
            if (height < minHeight) widget.height = minHeight;
        }
    }

    /**
     * Null is allowed; runtime exceptions from close are rethrown while checked ones are dropped.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies four limbs; x and z may be the same array.
     */
    public static void copyLong4(long[] x, long[] z) {
        z[0] = x[0];
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
    }

    /**
     * Adds a 10 MiB (10 * 1024 * 1024 bytes) disk cache in the app cache directory to the shared
     * base builder.
     */
    public static final OkHttpClient createHttpClient(Context context) {
        OkHttpClient.Builder builder = createClientBuilder();
        File cacheDir = new File(context.getCacheDir(), "http-cache");
        builder.cache(new Cache(cacheDir, 10485760L));
        return builder.build();
    }

    public static final OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // In OkHttp a zero timeout means none, so calls and reads or writes can wait indefinitely;
        // the cookie jar container lets cookies be shared with React Native networking.
        builder.callTimeout(0L, timeUnit);
        builder.readTimeout(0L, timeUnit);
        builder.writeTimeout(0L, timeUnit);
        builder.cookieJar(new ReactCookieJarContainer());
        return builder;
    }

    /**
     * Restores the listening log from JSON; null input, a missing field or any malformed record
     * discards the whole state and starts a fresh log from the fallback value.
     */
    public static ListeningLog parseSyncState(String str, Thunk fallback) {
        if (str == null) return new ListeningLog((String) fallback.invoke());
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray records = jsonObject.getJSONArray("records");
            String epoch = jsonObject.getString("epoch");
            long nextSeq = jsonObject.getLong("nextSeq");
            long sealedThrough = jsonObject.getLong("sealedThrough");
            int length = records.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject record = records.getJSONObject(i);
                arrayList.add(parseEvent(record));
            }
            // A session that is missing or JSON null gives no open session.
            ListeningSession session = jsonObject.isNull("session") ? null : parseSession(jsonObject.getJSONObject("session"));
            return new ListeningLog(epoch, nextSeq, sealedThrough, arrayList, session);
        } catch (JSONException unused) {
            return new ListeningLog((String) fallback.invoke());
        }
    }

    /**
     * Parses finished-book entries; null input is treated as an empty array, and any malformed
     * element makes the whole result empty.
     */
    public static List parsePlayEvents(String str) {
        try {
            JSONArray jsonArray = new JSONArray(str == null ? "[]" : str);
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Start location and position are used only as a pair; if either key is missing
                // both become null.
                boolean hasStart = jsonObject.has("startLocation") && jsonObject.has("startPositionMs");
                String bookId = jsonObject.getString("bookId");
                long at = jsonObject.getLong("at");
                String startLocation = hasStart ? jsonObject.getString("startLocation") : null;
                Long startPositionMs = hasStart ? Long.valueOf(jsonObject.getLong("startPositionMs")) : null;
                // isNull is also true for a missing key, so fileLocation is optional.
                String fileLocation = jsonObject.isNull("fileLocation") ? null : jsonObject.getString("fileLocation");
                arrayList.add(new FinishedBook(bookId, at, startLocation, startPositionMs, fileLocation));
            }
            return arrayList;
        } catch (JSONException unused) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Parses saved home items; entries that HomeItemJson cannot read are skipped, while malformed
     * JSON makes the whole result empty.
     */
    public static List parseBookmarks(String str) {
        try {
            JSONArray jsonArray = new JSONArray(str == null ? "[]" : str);
            IntRange indices = RangesKt.until(0, jsonArray.length());
            ArrayList arrayList = new ArrayList();
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                JSONObject json = jsonArray.getJSONObject(((IntIterator) it).nextInt());
                HomeItem holder = HomeItemJson.parse(json);
                if (holder != null) {
                    arrayList.add(holder);
                }
            }
            return arrayList;
        } catch (JSONException unused) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Entries of kind listen carry play time per day; every other kind keeps its kind name and
     * needs file location and position.
     */
    public static LogEntry parseEvent(JSONObject object) throws JSONException {
        String kind = object.getString("kind");
        if (Intrinsics.areEqual(kind, "listen")) {
            long seq = object.getLong("seq");
            String bookId = object.getString("bookId");
            String title = object.getString("title");
            String day = object.getString("day");
            long ms = object.getLong("ms");
            return new ListenEvent(seq, ms, bookId, title, day);
        }
        long seq = object.getLong("seq");
        String bookId = object.getString("bookId");
        long at = object.getLong("at");
        String fileLocation = object.getString("fileLocation");
        long filePositionMs = object.getLong("filePositionMs");
        // The start location and position are read separately here, so one may be present without
        // the other.
        String startLocation = object.isNull("startLocation") ? null : object.getString("startLocation");
        Long startPositionMs = !object.isNull("startPositionMs") ? Long.valueOf(object.getLong("startPositionMs")) : null;
        return new ListenEvent2(seq, kind, bookId, at, fileLocation, filePositionMs, startLocation, startPositionMs);
    }

    /**
     * Every session field is required; a missing one throws JSONException, which parseSyncState
     * turns into a fresh log.
     */
    public static ListeningSession parseSession(JSONObject object) throws JSONException {
        return new ListeningSession(object.getString("bookId"),
                object.getString("startLocation"), object.getLong("startPositionMs"),
                object.getString("lastLocation"), object.getLong("lastPositionMs"),
                object.getLong("lastAt"), object.getLong("reportedElapsedMs"));
    }

    /** Deletes the contents of a directory tree (or a single file); the directory itself is kept. */
    public static boolean deleteRecursively(File fileOrDirectory) {
        // Keeps going after a failure so as much as possible is removed; only files are deleted,
        // so subdirectories are emptied but left in place.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles returns null when the directory cannot be read, which counts as failure.
            if (children == null) return false;
            boolean allDeleted = true;
            for (File child : children) {
                if (!deleteRecursively(child) || !allDeleted) {
                    allDeleted = false;
                }
            }
            return allDeleted;
        }
        return fileOrDirectory.delete();
    }

    /**
     * True only when every bit of the mask is set in the value; a zero mask always gives true.
     */
    public static final boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }

    /**
     * Maps event codes 1 to 5 to the image event names; any other code throws
     * IllegalStateException.
     */
    public static String imageEventName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            return "topProgress";
                        }
                        throw new IllegalStateException(("Invalid image event: " + i).toString());
                    }
                    return "topLoadStart";
                }
                return "topLoadEnd";
            }
            return "topLoad";
        }
        return "topError";
    }

    /**
     * Builds 32 words, two per round, from the first 8 key bytes; for decryption the round pairs
     * are stored in reverse so cryptBlock needs no separate path.
     */
    public int[] generateSubkeys(boolean encrypting, byte[] keyBytes) {
        int[] workingKey = new int[32];
        boolean[] pc1Bits = new boolean[56];
        boolean[] rotatedBits = new boolean[56];
        for (int i = 0; i < 56; i++) {
            // Pulls the 56 bits named by pc1Table, most significant bit first within each byte.
            pc1Bits[i] = (keyBytes[pc1Table[i] >>> 3] & bitMasks8[pc1Table[i] & 7]) != 0;
        }
        for (int round = 0; round < 16; round++) {
            // Encryption stores round r at pair r and decryption at pair 15 - r.
            int index = encrypting ? round << 1 : (15 - round) << 1;
            workingKey[index + 1] = 0;
            workingKey[index] = 0;
            for (int bit = 0; bit < 28; bit++) {
                int source = keyRotations[round] + bit;
                // The first half rotates within bits 0 to 27, wrapping back to the start of the
                // half.
                if (source < 28) {
                    rotatedBits[bit] = pc1Bits[source];
                } else {
                    rotatedBits[bit] = pc1Bits[source - 28];
                }
            }
            for (int bit = 28; bit < 56; bit++) {
                int source = keyRotations[round] + bit;
                if (source < 56) {
                    rotatedBits[bit] = pc1Bits[source];
                } else {
                    // The second half wraps by subtracting 28, which keeps the source inside bits
                    // 28 to 55.
                    rotatedBits[bit] = pc1Bits[source - 28];
                }
            }
            // pc2Table selects 48 bits; the first 24 fill the even word and the rest the odd word,
            // each most significant bit first.
            for (int bit = 0; bit < 24; bit++) {
                if (rotatedBits[pc2Table[bit]]) {
                    workingKey[index] = workingKey[index] | bitValues24[bit];
                }
                if (rotatedBits[pc2Table[bit + 24]]) {
                    workingKey[index + 1] = workingKey[index + 1] | bitValues24[bit];
                }
            }
        }
        // Regroups each pair so every 6-bit group sits in the low six bits of its own byte, the
        // layout that cryptBlock's shifts by 0, 8, 16 and 24 masked with 0x3f read.
        for (int i = 0; i != 32; i += 2) {
            int first = workingKey[i];
            int second = workingKey[i + 1];
            workingKey[i] = (((first & 16515072) << 6) | ((first & 4032) << 10) | ((16515072 & second) >>> 10) | ((second & 4032) >>> 6));
            workingKey[i + 1] = ((first & 63) << 16) | ((first & 258048) << 12) | ((258048 & second) >>> 4) | (second & 63);
        }
        return workingKey;
    }

    /**
     * Transforms one 8-byte block from input to output with the schedule from generateSubkeys; the
     * same routine encrypts or decrypts depending on how that schedule was built.
     */
    public void cryptBlock(int[] workingKey, byte[] input, int inOffset, byte[] output, int outOffset) {
        int left = ByteOrderUtils.readInt(input, inOffset);
        int right = ByteOrderUtils.readInt(input, inOffset + 4);
        // Initial permutation
        int work = (left >>> 4 ^ right) & 0xf0f0f0f;
        right ^= work;
        left ^= work << 4;
        work = (left >>> 16 ^ right) & 0xffff;
        right ^= work;
        left ^= work << 16;
        work = (right >>> 2 ^ left) & 0x33333333;
        left ^= work;
        right ^= work << 2;
        work = (right >>> 8 ^ left) & 0xff00ff;
        left ^= work;
        right ^= work << 8;
        right = right >>> 31 | right << 1;
        work = (left ^ right) & 0xaaaaaaaa;
        left ^= work;
        right ^= work;
        left = left >>> 31 | left << 1;
        // Sixteen Feistel rounds, two per iteration
        for (int round = 0; round < 8; round++) {
            // Each iteration uses four schedule words: two for the round that updates left and two
            // for the round that updates right.
            int keyIndex = round * 4;
            int value = (right << 28 | right >>> 4) ^ workingKey[keyIndex];
            int result = spBox6[value & 0x3f] | spBox4[value >>> 8 & 0x3f] | spBox2[value >>> 16 & 0x3f] | spBox8[value >>> 24 & 0x3f];
            // The second word of a pair works on the unrotated half, while the first works on it
            // rotated right by 4, which lines up the other set of 6-bit groups.
            value = workingKey[keyIndex + 1] ^ right;
            result |= spBox7[value & 0x3f] | spBox5[value >>> 8 & 0x3f] | spBox3[value >>> 16 & 0x3f] | spBox1[value >>> 24 & 0x3f];
            left ^= result;
            value = (left << 28 | left >>> 4) ^ workingKey[keyIndex + 2];
            result = spBox6[value & 0x3f] | spBox4[value >>> 8 & 0x3f] | spBox2[value >>> 16 & 0x3f] | spBox8[value >>> 24 & 0x3f];
            value = workingKey[keyIndex + 3] ^ left;
            result |= spBox7[value & 0x3f] | spBox5[value >>> 8 & 0x3f] | spBox3[value >>> 16 & 0x3f] | spBox1[value >>> 24 & 0x3f];
            // Halves alternate in place, so no swap is needed between rounds.
            right ^= result;
        }
        // Final permutation
        right = right >>> 1 | right << 31;
        work = (left ^ right) & 0xaaaaaaaa;
        left ^= work;
        right ^= work;
        left = left >>> 1 | left << 31;
        work = (left >>> 8 ^ right) & 0xff00ff;
        right ^= work;
        left ^= work << 8;
        work = (left >>> 2 ^ right) & 0x33333333;
        right ^= work;
        left ^= work << 2;
        work = (right >>> 16 ^ left) & 0xffff;
        left ^= work;
        right ^= work << 16;
        work = (right >>> 4 ^ left) & 0xf0f0f0f;
        // Writing right before left undoes the last round's implied swap while applying the final
        // permutation.
        ByteOrderUtils.writeInt(output, right ^ work << 4, outOffset);
        ByteOrderUtils.writeInt(output, left ^ work, outOffset + 4);
    }

    public abstract View getChildView(int viewIndex);

    public abstract boolean isReady();

    public abstract List executeCommand(String name, List params);
}
