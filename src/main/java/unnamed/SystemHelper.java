/*
 * Gathers unrelated helpers behind one class that implements many callback interfaces; the int
 * kind picks the branch taken in convert and getReturnType, and the static KIND_ constants are
 * shared instances of those variants. Static helpers copy or probe bundled assets, build font
 * sources, parse border styles and start a multi-device cast session. Instance methods cover
 * 13-bit binary field arithmetic, DER encoding of signature pairs, window bounds and metrics,
 * cryptography factory lookups and DNS resolution. Two pieces of static state are shared: the
 * accountingLog cache, handled inside updateAccountingLog under the SystemHelper.class lock, and
 * CastController.instance, which initialize stops before building a replacement and republishes
 * under CastController.instanceLock once startup succeeds. Several interface methods only return
 * null or false, do nothing, or throw IllegalStateException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import androidx.window.core.Bounds;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.util.BoundsHelper;
import androidx.window.layout.util.DensityCompatHelper;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.types.folly.FollyDynamicExtensionConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import okhttp3.Dns;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.signers.DSAEncoding;

public class SystemHelper implements WindowBoundsSource, WindowMetricsSource, TypedValueConverter, CryptoProvider,
        DSAEncoding, FeatureSupport, Dns, BitmapRefTracker, NodeNeighbors, HierarchyErrorHandler,
        NodeSizer, BaseHelper {
    public static final int NONE = 0;

    /**
     * Variant selector, fixed at construction. Only 5 and 6 get their own branches in convert and
     * getReturnType; every other value takes the default branch, and getType throws for every
     * value.
     */
    public final int kind;
    
    public SystemHelper(int kind) {
        this.kind = kind;
    }

    /**
     * The config argument is not read. The instance gets kind 26, which no switch names, so
     * convert treats its input as a URL and getReturnType reports STRING.
     */
    public SystemHelper(HelperConfig config) {
        this.kind = 26;
    }

    @Override
    public Object convert(Object obj) {
        // Kind 5 hands a byte array to FollyDynamicExtensionConverter.put, 6 returns the input
        // unchanged, and any other kind expects a URL; an input of the wrong type fails with
        // ClassCastException at the cast.
        switch (this.kind) {
            case 5:
                // A null array maps to null instead of reaching the converter.
                byte[] bytes = (byte[]) obj;
                return bytes != null ? FollyDynamicExtensionConverter.INSTANCE.put(bytes) : null;
            case 6:
                return obj;
            default:
                // Taken by KIND_ONE, the kind-26 instance and every other kind besides 5 and 6: a
                // null URL yields null, otherwise URL.toString().
                URL url = (URL) obj;
                return url != null ? url.toString() : null;
        }
    }

    /**
     * Shared ready-made instances, one per kind; KIND_BYTES and KIND_PASSTHROUGH are the only ones
     * whose convert and getReturnType differ from the default branch.
     */
    public static final SystemHelper KIND_ONE = new SystemHelper(1);
    public static final SystemHelper KIND_TWO = new SystemHelper(2);
    public static final SystemHelper KIND_THREE = new SystemHelper(3);
    public static final SystemHelper KIND_BYTES = new SystemHelper(5);
    public static final SystemHelper KIND_PASSTHROUGH = new SystemHelper(6);
    public static final SystemHelper KIND_SEVEN = new SystemHelper(7);
    public static final SystemHelper KIND_NINE = new SystemHelper(9);
    public static final SystemHelper KIND_TEN = new SystemHelper(10);
    public static final SystemHelper KIND_ELEVEN = new SystemHelper(11);
    public static final SystemHelper KIND_TWELVE = new SystemHelper(12);
    public static final SystemHelper KIND_THIRTEEN = new SystemHelper(13);

    /**
     * Parsed from the "log" preference the first time updateAccountingLog runs and then kept in
     * memory, so later calls work on this object instead of rereading preferences.
     */
    public static ListeningLog accountingLog;

    /**
     * Returns the mutable counterpart of a read-only collection class.
     */
    public static ProgressInfo toMutableClass(ProgressInfo readOnly) {
        // The lookup is keyed by the fully qualified name, so only classes registered in
        // ClassMappings.readOnlyToMutable map; the mutable class is resolved through the same
        // built-ins as the input.
        QualifiedName name = readOnly.getFqName();
        QualifiedName mutableName = ClassMappings.readOnlyToMutable.get(name);
        if (mutableName != null) {
            return readOnly.getBuiltIns().classByName(mutableName);
        } else {
            // Any other class is reported through ErrorReporter.fail; if that call returns, the
            // caller gets null.
            ErrorReporter.fail("Given class " + readOnly + " is not a read-only collection");
            return null;
        }
    }

    /**
     * Copies an embedded asset, taken from the APK assets or from the raw resources, into [destFile].
     */
    public static byte[] copyEmbeddedAsset(EmbeddedAsset fileToCopy, File destFile, Context context) throws IOException {
        // An asset name takes precedence: when it is set, the resource fields are never consulted,
        // even if the asset copy fails, because that failure is rethrown.
        String name = fileToCopy.assetName;

        if (name != null) {
            try {
                AssetManager assets = context.getAssets();
                // try-with-resources closes the stream before the catch below logs and rethrows,
                // so a failed copy leaves no stream open.
                try (InputStream stream = assets.open(name)) {
                    return FileCopies.copyToFile(stream, destFile, null);
                }
           } catch (Exception e) {
                Log.e("xh1", "Failed to copy asset " + name, e);
                throw e;
           }
        }

        if (fileToCopy.resourceName != null && fileToCopy.resourceType != null) {
            String resType = fileToCopy.resourceType;
            String resName = fileToCopy.resourceName;
            // getIdentifier yields 0 for an unknown name or type; openRawResource(0) then throws
            // Resources.NotFoundException, which the catch logs under the type/name pair and
            // rethrows.
            int resId = context.getResources().getIdentifier(resName, resType, context.getPackageName());
            try {
                try (InputStream stream = context.getResources().openRawResource(resId)) {
                    return FileCopies.copyToFile(stream, destFile, null);
                }
            } catch (Exception e) {
                Log.e("xh1", "Failed to copy resource asset " + resType + "/" + resName, e);
                throw e;
            }
        }
            
        // Reached only when the asset name is null and at least one of the resource type and name
        // is null.
        throw new IllegalStateException("Failed to copy embedded asset " + fileToCopy.key + " from APK assets or resources because not enough information was provided.");
    }

    /**
     * Returns true for the first source that resolves: APK asset, then raw resource, then a file
     * under baseDir. A null uri is false before any parsing.
     */
    public static boolean hasLocalAsset(Context context, File baseDir, String uri) {
        if (uri == null) {
            return false;
        }
        // assetPkgStr holds the resource name and assetTypeStr the resource type, matching
        // getIdentifier's name-then-type order below.
        EmbeddedAsset assetInfo = AssetUris.parse(uri);
        String assetNameStr = assetInfo.assetName;
        String assetTypeStr = assetInfo.resourceType;
        String assetPkgStr = assetInfo.resourceName;

        if (assetNameStr != null) {
            try {
                // Opening and immediately closing the asset proves it exists; an IOException is
                // swallowed so the check falls through to the file lookup.
                context.getAssets().open(assetNameStr).close();
                return true;
            } catch (IOException e) { }
        } else if (assetTypeStr != null && assetPkgStr != null && context.getResources().getIdentifier(assetPkgStr, assetTypeStr, context.getPackageName()) != 0) {
            return true;
        }

        // The raw uri string is used as a path relative to baseDir, so a uri that names a missing
        // asset or resource still returns true if such a file exists there.
        return new File(baseDir, uri).exists();
    }

    /**
     * Matches case-insensitively: "Dotted" and "DOTTED" both give DOTTED. Any other text gives
     * null, and a null style throws NullPointerException at toLowerCase.
     */
    public static LineStyle parseBorderStyle(String style) {
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        String value = style.toLowerCase(Locale.ROOT);
        LineStyle state;
        // Each hash case is confirmed with equals, so a different string that shares a hash still
        // maps to null.
        switch (value.hashCode()) {
            case -1338941519:
                state = value.equals("dashed") ? LineStyle.DASHED : null;
                break;
            case -1325970902:
                state = value.equals("dotted") ? LineStyle.DOTTED : null;
                break;
            case 109618859:
                state = value.equals("solid") ? LineStyle.SOLID : null;
                break;
            default:
                state = null;
                break;
        }

        return state;
    }

    /**
     * Starts a cast session on every device in list, with the first device as leader; set is
     * handed to the start task and to each later connect.
     */
    public static CastController initialize(ReactApplicationContext reactContext, ArrayList list, Set set) {
        // A non-empty list is required because buildGroupDevice reads its first element.
        if (list.isEmpty()) {
            ErrorReporter.fail("Failed requirement.");
            return null;
        }

        // Any running session is stopped before the new controller is created, so the old session
        // shuts down before the new one starts.
        CastController currentInstance = CastController.instance;
        if (currentInstance != null) {
            currentInstance.stop(null);
        }

        Localizer.init(reactContext);
        CastDevice targetDevice = buildGroupDevice(list);

        CastController controller = new CastController(reactContext, targetDevice, list);
        // Blocks the calling thread until the start task on the controller's scheduler finishes;
        // its Unit result is not otherwise used.
        try {
            Unit result = (Unit) controller.scheduler.submit(new ControllerCallable(controller, 3, set)).get();
        } catch (ExecutionException e) {
            // On failure a cleanup task is queued first and the scheduler is shut down second,
            // because a scheduler that has been shut down takes no new tasks.
            controller.scheduler.execute(new ControllerRunnable(controller, 1));
            controller.scheduler.shutdown();
            Throwable cause = e.getCause();

            // An UnverifiedCastDeviceException is rethrown as is, so callers can tell it apart.
            // Every other failure is wrapped in CastException, which uses the ExecutionException
            // itself when there is no cause.
            if (!(cause instanceof UnverifiedCastDeviceException)) {
                throw new CastException(CastController.errorMessage(cause != null ? cause : e));
            }

            // sneakyThrow lets the checked cause propagate unwrapped.
            throw sneakyThrow(cause);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }

        // The new controller becomes the shared instance only after its start task succeeds; any
        // failure above has already left the method.
        synchronized (CastController.instanceLock) {
            CastController.instance = controller;
        }

        // The other speakers join the cast one by one (the first is its leader); those that can't be
        // reached or refuse are answered as unreached, by id.
        ArrayList unreached = new ArrayList();
        // For a list [A, B, C] where C throws, B joins and unreachedTargets becomes C's deviceId
        // alone. A one-element list skips the loop and gives an empty list.
        for (Object other : kotlin.collections.CollectionsKt.drop(list, 1)) {
            try {
                controller.connect((CastDevice) other, set);
            } catch (Exception e) {
                Log.w("ValtarioCast", ((CastDevice) other).name + " couldn't join: " + e.getMessage());
                unreached.add(((CastDevice) other).deviceId);
            }
        }
        // Stored before startRefresh is called.
        controller.unreachedTargets = unreached;
        controller.startRefresh();

        return controller;
    }

    public static FontSource createFontSource(String uriString, String fontFamily, ReactApplicationContext context) throws CodedException {
        boolean startsWith = StringsKt.startsWith(uriString, "asset://", false);
        if (startsWith) {
            return new AssetFontSource(context, uriString.substring(9));
        }

        Uri uri = Uri.parse(uriString);
        String filePath = uri.getPath();
        // Uri.getPath returns null for opaque URIs, and that case is reported as a missing file.
        if (filePath == null) {
            throw new MissingFileException("File '" + uriString + "' doesn't exist", (Throwable) null);
        }

        File fontFile = new File(filePath);
        // File.length() is also 0 for a file that does not exist, so a path to a missing file ends
        // here with the empty-file error rather than MissingFileException.
        if (fontFile.length() == 0) {
            throw new CodedException("Font file for " + fontFamily + " is empty. Make sure the local file path is correctly populated.", null);
        }

        return new FileFontSource(fontFile);
    }

    /**
     * Merges several devices into one synthetic group device; an empty list throws
     * NoSuchElementException from first.
     */
    public static CastDevice buildGroupDevice(List originalList) {
        CastDevice firstDevice = (CastDevice) CollectionsKt.first(originalList);
        // A single device is returned itself, not wrapped in a group.
        if (originalList.size() == 1) {
            return firstDevice;
        } else {
            ArrayList deviceIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(originalList, 10));
            Iterator iterator = originalList.iterator();

            while (iterator.hasNext()) {
                CastDevice device = (CastDevice) iterator.next();
                deviceIds.add(device.deviceId);
            }

            // With a limit of -1 nothing is truncated: ids "a", "b" and "c" give "group:a+b+c".
            String groupId = "group:".concat(CollectionsKt.joinToString(deviceIds, "+", "", "", -1, "...", null));
            String joinedName = CollectionsKt.joinToString(originalList, " + ", "", "", -1, "...", new DispatchFunction(2));
            // The group reuses the first device's host and port, so the leader's address stands
            // for the whole group.
            return new CastDevice(groupId, joinedName, "group", firstDevice.host, firstDevice.port, null, 480);
        }
    }

    /**
     * Resolves the typeface for the given style and applies it to the [paint],
     * together with the font feature and font variation settings.
     */
    public static final void applyFontToPaint(TextPaint paint, int weight, int fontStyle, String fontFeatureSettings, String fontVariationSettings, String fontFamily, AssetManager assetManager, int sdkVersion) {
        // The paint's current typeface is the base for resolving weight, style and family. The
        // result is then adjusted for the sdkVersion argument, while the variation-settings check
        // below uses the running device's SDK_INT.
        Typeface baseTypeface = paint.getTypeface();
        Typeface fontFamilyTypeface = TypefaceStyles.resolve(baseTypeface, weight, fontStyle, fontFamily, assetManager);
        Typeface targetTypeface = TypefaceStyles.adjust(fontFamilyTypeface, sdkVersion);

        Typeface finalTypeface = targetTypeface;
        // Feature settings are applied unconditionally, a null string included.
        paint.setFontFeatureSettings(fontFeatureSettings);
        paint.setTypeface(finalTypeface);

        // Paint font variation settings exist only from API 26, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // When both the existing and the new settings are non-null, the paint is cleared
                // first, so the new string starts from no variation settings.
                if (paint.getFontVariationSettings() != null) {
                    if (fontVariationSettings != null) {
                        paint.setFontVariationSettings(null);
                    }
                }

                paint.setFontVariationSettings(fontVariationSettings);
            } catch (IllegalArgumentException e) {
                paint.setFontVariationSettings(null);
                Log.w("ReactNative", "Invalid fontVariationSettings: " + fontVariationSettings, e);
            }
        }

        // Subpixel and linear text are enabled on every call, whatever the inputs.
        paint.setSubpixelText(true);
        paint.setLinearText(true);
    }

    /**
     * Runs func on the shared log, saves the log only if its JSON changed, and returns func's
     * result.
     */
    public Object updateAccountingLog(ContextWrapper context, boolean commit, Function1 func) {
      // The lock is on the class, not the instance, so all SystemHelper objects share one lock
      // around load, mutation and save.
      synchronized (SystemHelper.class) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("valtario_accounting", 0);

        if (accountingLog == null) {
            accountingLog = MediaProtocolUtils.parseSyncState(sp.getString("log", null), new DefaultLogFactory(0));
        }

        // Comparing JSON snapshots taken before and after func avoids a preferences write when
        // func left the log unchanged.
        String before = accountingLog.toJson();
        // If func throws, nothing is saved. Any changes it already made to the cached log stay in
        // memory and are written only by a later call that changes the log again.
        Object r = func.invoke(accountingLog);

        String after = accountingLog.toJson();
        if (!after.equals(before)) {
            SharedPreferences.Editor editor = sp.edit().putString("log", after);
            // commit writes synchronously and reports success, while apply updates memory at once
            // and writes to disk in the background.
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }

        return r;
      }
    }

    // Computes base raised to a fixed power through a chain of multiplications and squarings,
    // then multiplies the result by exponent.
    public short gfPow(short base, short exponent) {
        // The exponent argument is not raised to any power; it is only the last factor passed to
        // gfMul.
        short squared = gfMul(base, base);
        short f = gfMulHigh(squared, squared);
        return gfMul(gfMulHigh(gfReduce(GfSquaring.squareUnreduced(gfReduce(GfSquaring.squareUnreduced(
                gfMulHigh(gfReduce(GfSquaring.squareUnreduced(gfReduce(GfSquaring.squareUnreduced(f)))), f))))), f),
                exponent);
    }

    /**
     * Passes 1 as gfPow's final factor, so the result depends on a alone.
     */
    public short gfInverse(short a) {
        return gfPow(a, (short) 1);
    }

    // Carry-less multiplication of two 13-bit values, reduced into the field.
    public short gfMultiply(short a, short b) {
        int ret = (b & 1) * a;
        // Only bits 0 to 12 of b are read; any higher bits of b are ignored.
        for (int i = 1; i < 13; i++) {
            // (1 << i & b) is either 0 or 2^i, so multiplying by it adds a << i only when bit i of
            // b is set, and XOR keeps the sum carry-less. Example: a = 3, b = 3 gives 3 ^ 6 = 5,
            // since (x + 1)^2 = x^2 + 1.
            ret ^= (1 << i & b) * a;
        }
        // 13-bit inputs give a product of at most 25 bits, which gfReduce folds back into 13.
        return gfReduce(ret);
    }

    // Carry-less multiplication of two 13-bit values without reduction.
    public int clMultiply(short a, short b) {
        // Same accumulation as gfMultiply, leaving up to 25 bits unreduced.
        int ret = (b & 1) * a;
        for (int i = 1; i < 13; i++) {
            ret ^= (1 << i & b) * a;
        }
        return ret;
    }

    // Reduces a value modulo x^13 + x^4 + x^3 + x + 1.
    public short gfReduce(int v) {
        // quotient holds the coefficients of x^13 and above.
        int quotient = v >>> 13;
        // Since x^13 equals x^4 + x^3 + x + 1 here, each high bit moves down by XORing quotient
        // shifted by 4, 3 and 1, plus the bare quotient added in the return line.
        int folded = quotient << 4 ^ quotient << 3 ^ quotient << 1;
        // A 13-bit quotient shifted left by 4 can pass bit 12 again, so those bits are folded once
        // more the same way. Their shifts stay below bit 13, so two rounds cover any input up to
        // 26 bits.
        int carry = folded >>> 13;
        // Example: v = 1 << 13 gives quotient 1, folded 26 and carry 0, so the result is 27, which
        // is x^4 + x^3 + x + 1.
        return (short) (v & 0x1fff ^ quotient ^ carry ^ folded & 0x1fff ^ (carry << 4 ^ carry << 3 ^ carry << 1));
    }

    /**
     * Masked bit groups of a, spread by x ^ x << 21, are multiplied by shifted copies of b with
     * ordinary long arithmetic, and the partial products are XORed together.
     */
    public short gfMulHigh(short a, short b) {
        // a and b are sign-extended into longs, so they need to be non-negative 13-bit values.
        long x = a;
        long y = b;
        long spread = x ^ x << 21;
        long product = (y << 15) * (spread & 0x200000020L) ^ ((y << 18) * (0x40L & x) ^ (0x10000001L & spread) * y
                ^ (y << 3) * (0x20000002L & spread) ^ (y << 6) * (0x40000004L & spread) ^ (y << 9) * (0x80000008L & spread)
                ^ (y << 12) * (0x100000010L & spread));
        // Bits under this mask are folded down by right shifts of 18, 20, 24 and 26 and XORed back
        // into the product.
        long high = 0x1ffff80000000000L & product;
        long folded = product ^ (high >>> 26 ^ (high >>> 18 ^ high >>> 20 ^ high >>> 24));
        // The same shifts are applied once more to bits that the first fold left in this range,
        // before the low 26 bits go to gfReduce.
        long high2 = 0x7fffc000000L & folded;
        return gfReduce((int) (folded ^ (high2 >>> 26 ^ (high2 >>> 18 ^ high2 >>> 20 ^ high2 >>> 24))) & 0x3ffffff);
    }

    /**
     * Same scheme as gfMulHigh but with spread x ^ x << 7, smaller masks and a single fold of the
     * bits under 0x1ffc000000 before gfReduce on the low 26 bits.
     */
    public short gfMul(short a, short b) {
        long x = a;
        long y = b;
        long spread = x ^ x << 7;
        long product = (y << 5) * (spread & 0x80020L) ^ ((y << 6) * (0x40L & x) ^ (0x4001L & spread) * y
                ^ (y << 1) * (0x8002L & spread) ^ (y << 2) * (0x10004L & spread) ^ (y << 3) * (0x20008L & spread)
                ^ (y << 4) * (0x40010L & spread));
        long high = 0x1ffc000000L & product;
        return gfReduce((int) (product ^ (high >>> 26 ^ (high >>> 18 ^ high >>> 20 ^ high >>> 24))) & 0x3ffffff);
    }

    /**
     * Squares the coefficients of [f], reduces the result by the polynomial given by the exponents in [g]
     * and writes the reduced field elements into [s], using [res] as scratch space.
     */
    public void transform(int t, int[] g, short[] s, short[] f, int[] res) {
        // res is laid out by degree. Entry 2i gets the unreduced square of f[i] and the odd
        // entries are zeroed, since squaring in characteristic 2 leaves only even powers. res
        // needs at least 2t - 1 entries, and f[0] is read even when t is 0.
        res[0] = GfSquaring.squareUnreduced(f[0]);
        for (int i = 1; i < t; i++) {
            res[i + i - 1] = 0;
            res[i + i] = GfSquaring.squareUnreduced(f[i]);
        }
        // Reduces from degree 2t - 2 down to t, moving each coefficient at degree i to degrees i -
        // t + g[k]. Example: with t = 2 and g = {0, 1}, res[2] is XORed into res[0] and res[1].
        for (int i = (t - 1) * 2; i >= t; i--) {
            // div is read once before the inner loop, so an exponent in g equal to t, which
            // targets res[i] itself, doesn't change what is spread to the other degrees.
            int div = res[i];
            for (int k = 0; k < g.length; k++) {
                res[i - t + g[k]] ^= div;
            }
        }
        // Only the first t entries are field-reduced into s; higher entries of res stay as
        // scratch.
        int i = 0;
        while (i < t) {
            s[i] = gfReduce(res[i]);
            i++;
        }
    }	

    /**
     * Loads a native library from an absolute path.
     */	
    public void loadLibrary(int libraryId, String path) {
        // Installed sinks cannot be notified here, so any installed sink is an error.
        LoadSink[] sinks = (LoadSink[]) LoadSinks.installed.get();
        if (sinks != null && sinks.length > 0) {
            LoadSink first = sinks[0];
            throw null;
        }

        try {
            // System.load takes an absolute file name, unlike System.loadLibrary, which takes a
            // bare library name.
            System.load(path);
        } catch (Throwable e) {
            LoadSink[] failedSinks = (LoadSink[]) LoadSinks.installed.get();
            if (failedSinks != null && failedSinks.length > 0) {
                LoadSink first = failedSinks[0];
                throw null;
            }
            // With no sinks installed, a load failure such as UnsatisfiedLinkError propagates
            // unchanged.
            throw e;
        }

        LoadSink[] loadedSinks = (LoadSink[]) LoadSinks.installed.get();
        if (loadedSinks != null && loadedSinks.length > 0) {
            LoadSink first = loadedSinks[0];
            throw null;
        }
    }

	/**
	 * Reports every flag as unsupported.
	 */
	@Override
	public boolean supportsFeature(int flag) {
		return false;
	}

	/**
	 * Starts from the window's bounds, then widens them over the navigation bar and cutout edges
	 * where they stop, so the result can reach the full real screen size.
	 */
	@Override
	public Rect computeSafeArea(Activity activity) {
		Rect safeArea = new Rect();
		Configuration configuration = activity.getResources().getConfiguration();

		DisplayCutout compatDisplayCutout = null;
		try {
			// The window configuration is hidden API, so it is read through reflection
			Field windowConfigurationField = Configuration.class.getDeclaredField("windowConfiguration");
			windowConfigurationField.setAccessible(true);
			Object windowConfigurationObject = windowConfigurationField.get(configuration);

			// In multi-window mode the configuration's full bounds are used; otherwise its app
			// bounds are used.
			if (activity.isInMultiWindowMode()) {
				Method getBoundsMethod = windowConfigurationObject.getClass().getDeclaredMethod("getBounds");
				Rect b = (Rect) getBoundsMethod.invoke(windowConfigurationObject);
				safeArea.set(b);
			} else {
				Method getAppBoundsMethod = windowConfigurationObject.getClass().getDeclaredMethod("getAppBounds");
				Rect appBounds = (Rect) getAppBoundsMethod.invoke(windowConfigurationObject);
				safeArea.set(appBounds);
			}
		} catch (Exception e) {
			// Only reflection failures fall back to the default display's size; any other
			// exception propagates unwrapped.
			if (
				e instanceof NoSuchMethodException
					|| e instanceof NoSuchFieldException
					|| e instanceof IllegalAccessException
					|| e instanceof InvocationTargetException) {
				Log.w(BoundsHelper.Companion.getTAG(), e);
				activity.getWindowManager().getDefaultDisplay().getRectSize(safeArea);
			} else {
				throw sneakyThrow(e);
			}
		}

		// realSize is the full physical display size, including areas that the window bounds leave
		// out.
		Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

		Point realSize = new Point();
		defaultDisplay.getRealSize(realSize);

		if (!activity.isInMultiWindowMode()) {
			// Extend the bounds over the navigation bar on whichever edge it sits
			Resources resources = activity.getResources();
			// Reads the platform's navigation_bar_height dimension. Without it the height counts
			// as 0, and the checks below compare the bounds directly with the screen size.
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			int navBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;

			// Only one edge is widened. Example: screen height 2400, bottom 2274 and bar height
			// 126 give 2274 + 126 = 2400, so bottom becomes 2400. The right check covers a bar on
			// the right, and a left edge equal to the bar height means a bar on the left.
			if (safeArea.bottom + navBarHeight == realSize.y) {
				safeArea.bottom += navBarHeight;
			}
			else if (safeArea.right + navBarHeight == realSize.x) {
				safeArea.right += navBarHeight;
			}
			else if (safeArea.left == navBarHeight) {
				safeArea.left = 0;
			}
		}
		// Cutout handling runs only when the bounds still fall short of the real size and the
		// window is not in multi-window mode.
		if ((safeArea.width() < realSize.x || safeArea.height() < realSize.y)
				&& !activity.isInMultiWindowMode()) {
			try {
				// The display cutout is read from the hidden DisplayInfo through reflection
				Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
				Constructor<?> displayInfoConstructor = displayInfoClass.getConstructor();
				displayInfoConstructor.setAccessible(true);
				Object DisplayInfoObject = displayInfoConstructor.newInstance();

				Class<?> defaultDisplayClass = defaultDisplay.getClass();
				Class<?> displayInfoInstanceClass = DisplayInfoObject.getClass();
				Method method = defaultDisplayClass.getDeclaredMethod("getDisplayInfo", displayInfoInstanceClass);
				method.setAccessible(true);
				method.invoke(defaultDisplay, DisplayInfoObject);

				Field displayCutoutField = DisplayInfoObject.getClass().getDeclaredField("displayCutout");
				displayCutoutField.setAccessible(true);
				Object o = displayCutoutField.get(DisplayInfoObject);
				if (o instanceof DisplayCutout) {
					compatDisplayCutout = (DisplayCutout) o;
				}
				} catch (Exception e) {
					// A reflection failure is logged and leaves compatDisplayCutout null, so the
					// cutout step below is skipped; other exceptions propagate.
					if(
						e instanceof ClassNotFoundException
							|| e instanceof NoSuchMethodException
							|| e instanceof NoSuchFieldException
							|| e instanceof IllegalAccessException
							|| e instanceof InvocationTargetException
							|| e instanceof InstantiationException) {
						Log.w(BoundsHelper.Companion.getTAG(), e);
					} else {
						throw sneakyThrow(e);
					}
				}

			// Each edge whose gap to the screen border equals the cutout's safe inset on that side
			// is moved out to the border. Example: top 80 with safeInsetTop 80 sets top to 0.
			if (compatDisplayCutout != null) {
				if (safeArea.left == compatDisplayCutout.getSafeInsetLeft()) {
					safeArea.left = 0;
				}
				if (realSize.x - safeArea.right == compatDisplayCutout.getSafeInsetRight()) {
					safeArea.right += compatDisplayCutout.getSafeInsetRight();
				}
				if (safeArea.top == compatDisplayCutout.getSafeInsetTop()) {
					safeArea.top = 0;
				}
				if (realSize.y - safeArea.bottom == compatDisplayCutout.getSafeInsetBottom()) {
					safeArea.bottom += compatDisplayCutout.getSafeInsetBottom();
				}
			}
		}
		// A fresh Rect on every call.
		return safeArea;
	}

	/**
	 * Nothing is held, so there is nothing to release.
	 */
	@Override
	public void clear() {}

	@Override
	public WindowMetrics computeWindowMetrics(Activity activity, DensityCompatHelper density) {
		// The bounds come from BoundsHelper's shared instance, not from this object.
		Rect m = BoundsHelper.Companion.getInstance().currentWindowBounds(activity);
		Bounds bounds = new Bounds(m);
		// Density comes from the helper passed in, evaluated for this activity.
		float f = density.density(activity);
		return new WindowMetrics(bounds, f);
	}

	/**
	 * Accepts only a canonical DER SEQUENCE of exactly two INTEGERs r and s, each in [0, n); a
	 * null n skips the upper bound. A non-INTEGER element fails with ClassCastException at the
	 * cast.
	 */
	@Override
	public BigInteger[] decode(BigInteger n, byte[] sig) throws IOException {
		ASN1Sequence s = ASN1Sequence.getInstance(sig);
		if (s.size() != 2) {
			// Each failure goes through ErrorReporter.fail; if that call returns, null is
			// returned.
			ErrorReporter.fail("Malformed signature");
			return null;
		}
		BigInteger sR = ((ASN1Integer) s.getObjectAt(0)).getValue();
		if (sR.signum() < 0 || n != null && sR.compareTo(n) >= 0) {
			ErrorReporter.fail("Value out of range");
			return null;
		}
		BigInteger sS = ((ASN1Integer) s.getObjectAt(1)).getValue();
		if (sS.signum() < 0 || n != null && sS.compareTo(n) >= 0) {
			ErrorReporter.fail("Value out of range");
			return null;
		}

		// Re-encoding the parsed pair and comparing bytes rejects any input that is not the unique
		// DER form, such as an integer with a redundant leading zero byte.
		byte[] encoded = encode(n, sR, sS);
		if (!Arrays.equals(encoded, sig)) {
			ErrorReporter.fail("Malformed signature");
			return null;
		}
		return new BigInteger[]{sR, sS};
	}

	/**
	 * Like the other JCA lookups below, this returns an instance from the highest-priority
	 * installed provider that supports the name and throws NoSuchAlgorithmException when none
	 * does.
	 */
	@Override
	public Signature createSignature(String a) throws NoSuchAlgorithmException {
		return Signature.getInstance(a);
	}

	/**
	 * All three sink getters return null for every argument.
	 */
	@Override
	public BitmapRef getNoneSink() {
		return null;
	}

	@Override
	public BitmapRef getNullSinkAt(int timestamp) {
		return null;
	}

	@Override
	public BitmapRef getNullSink() {
		return null;
	}

	/**
	 * Always fails, naming the class and the unresolved classes.
	 */
	@Override
	public void reportIncompleteHierarchy(ProgressInfo forClass, ArrayList unresolved) {
		throw new IllegalStateException("Incomplete hierarchy for class " + forClass.getName() + ", unresolved classes " + unresolved);
	}

	@Override
	public void inferVisibility(CallableMember checkClass) {
		throw new IllegalStateException("Cannot infer visibility for " + checkClass);
	}

    /**
     * Every kind, the default included, throws the same exception, so no variant supports this
     * call.
     */
    @Override
    public TypeRef getType() {
		switch (this.kind) {
            case 1:
                    throw new IllegalStateException("This method should not be called");
            case 2:
                    throw new IllegalStateException("This method should not be called");
            case 3:
                    throw new IllegalStateException("This method should not be called");
            case 5:
                    throw new IllegalStateException("This method should not be called");
            case 6:
                    throw new IllegalStateException("This method should not be called");
            case 7:
                    throw new IllegalStateException("This method should not be called");
            case 9:
                    throw new IllegalStateException("This method should not be called");
            case 10:
                    throw new IllegalStateException("This method should not be called");
            case 11:
                    throw new IllegalStateException("This method should not be called");
            case 12:
                    throw new IllegalStateException("This method should not be called");
            default:
                    throw new IllegalStateException("This method should not be called");
        }
	}

	/**
	 * Follows the kind branches of convert: only 6 reports JS_ARRAY_BUFFER, while 5 and the
	 * default both report STRING.
	 */
	@Override
	public ReturnKind getReturnType() {
        switch (this.kind) {
            case 5:
                    return ReturnKind.STRING;
            case 6:
                    return ReturnKind.JS_ARRAY_BUFFER;
            default:
                    return ReturnKind.STRING;
        }
	}

    /**
     * Replaces each overridden member of node with its original(), keeping the order.
     */
    @Override
    public Iterable flattenChildren(Object node) {
        Collection children = ((MemberNode) node).overriddenMembers();
        ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(children, 10));

        // The cast needs overriddenMembers to return an ArrayList; any other Collection type
        // throws ClassCastException here.
        for (MemberNode child : (ArrayList<MemberNode>) children) {
            list.add(child.original());
        }

        return list;
    }

    /**
     * node must be a SizedEntry; anything else throws ClassCastException.
     */
    @Override
    public int sizeOf(Object node) {
        return ((SizedEntry) node).size();
    }

    @Override
    public AlgorithmParameters getAlgorithmParameters(String z) throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(z);
    }

    @Override
    public byte[] encode(BigInteger n, BigInteger r, BigInteger s) throws IOException {
        DERSequence seq;
        // Same range rule as decode: [0, n), and a null n allows any non-negative value.
        if (r.signum() < 0 || n != null && r.compareTo(n) >= 0) {
            ErrorReporter.fail("Value out of range");
            return null;
        }
        ASN1Integer sR = new ASN1Integer(r);
        if (s.signum() < 0 || n != null && s.compareTo(n) >= 0) {
            ErrorReporter.fail("Value out of range");
            return null;
        }
        ASN1Integer sS = new ASN1Integer(s);
        
        // DER gives a single canonical encoding for the two INTEGERs, and decode relies on that
        // when it compares bytes.
        seq = new DERSequence(new ASN1Encodable[]{sR, sS});

        return seq.getEncoded("DER");
    }

    @Override
    public Mac getMac(String a) throws NoSuchAlgorithmException {
        return Mac.getInstance(a);
    }

    /**
     * Walks the ContextWrapper chain from context toward its base until an Activity or
     * InputMethodService is found.
     */
    @Override
    public WindowMetrics computeUiContextMetrics(Context context, DensityCompatHelper density) {
        Context candidate = context;
        while (true) {
            // Reaching a context that is not a wrapper means neither was found, so the walk falls
            // back to the original context. An Application wraps a base that is not a wrapper, so
            // it ends here as its own candidate.
            if (!(candidate instanceof ContextWrapper)) {
                candidate = context;
                break;
            }
            
            if (candidate instanceof Activity || candidate instanceof InputMethodService) {
                break;
            }

            ContextWrapper wrapper = (ContextWrapper) candidate;
            Context next = wrapper.getBaseContext();

            // A wrapper with no base context stops the walk at that wrapper.
            if (next == null) {
                break;
            }

            candidate = wrapper.getBaseContext();
        }

        // An Activity gets its current window bounds; input method services and applications get
        // the whole real display, starting at (0, 0).
        if (candidate instanceof Activity) {
            Activity activity = (Activity) candidate;
            return computeWindowMetrics(activity, density);
        } else if (candidate instanceof InputMethodService || candidate instanceof Application) {
            // "window" is Context.WINDOW_SERVICE; the lookup uses the original context, not the
            // candidate.
            Object windowServiceObj = context.getSystemService("window");
            Display display = ((WindowManager) windowServiceObj).getDefaultDisplay();

            Point displayRealSize = new Point();
            display.getRealSize(displayRealSize);

            Rect rect = new Rect(0, 0, displayRealSize.x, displayRealSize.y);
            return new WindowMetrics(rect, density.density(context));
        } else {
            // A plain Service, for one, walks back to itself and lands here, being neither an
            // Activity, an InputMethodService nor an Application.
            ErrorReporter.fail("Must provide a UiContext or Application Context");
            return null;
        }
    }

    @Override
    public SecretKeyFactory getSecretKeyFactory(String string) throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(string);
    }

    /**
     * "DEFAULT" is requested by name, so this throws NoSuchAlgorithmException where no provider
     * registers a SecureRandom under that name.
     */
    @Override
    public SecureRandom getSecureRandom() throws NoSuchAlgorithmException {
        return SecureRandom.getInstance("DEFAULT");
    }

    @Override
    public Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transformation);
    }

    /**
     * Same provider lookup as the others, but a CertificateException is rethrown through
     * sneakyThrow, since this signature declares no checked exception.
     */
    @Override
    public CertificateFactory getCertificateFactory(String string) {
        try {
            return CertificateFactory.getInstance(string);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public KeyFactory getKeyFactory(String string) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(string);
    }

    /**
     * Attach and detach events are ignored.
     */
    @Override
    public void onAttach(int int1, BitmapRef bitmap) {
    }

    @Override
    public void onDetach(int int1, BitmapRef bitmap) {
    }

    /**
     * Resolves hostname through the platform resolver and returns every address it reports, in its
     * order.
     */
    @Override
    public List lookup(String hostname) {
        try {
            InetAddress[] allByName = InetAddress.getAllByName(hostname);
            return ArraysKt.toList(allByName);
        } catch (NullPointerException e) {
            // A NullPointerException from the resolver becomes an UnknownHostException with the
            // original as its cause, so callers see a lookup failure instead of an NPE.
            UnknownHostException failure = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
            failure.initCause(e);
            throw sneakyThrow(failure);
        } catch (UnknownHostException e) {
            // Rethrown unwrapped; sneakyThrow lets the checked exception leave a method that does
            // not declare it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // as is. The RuntimeException return type only lets callers write throw sneakyThrow(e); no
        // value is ever returned.
        throw (T) thrown;
    }
}
