/*
 * Collects unrelated helpers that all keep their state in one field, `target`, and each instance
 * method casts that field to the type it needs. A constructor or caller picks the role: a
 * Polynomial array for the number-theoretic-transform, pack and inner-product code, a 256-row long
 * table for 512-bit field multiplication, a SecureRandom for X25519 keys, or a RecyclerView,
 * layout manager, PlaybackService, SwipeDismissBehavior, WebView factory, metadata header or menu
 * host for the UI and audio helpers. A method called on an instance built for another role fails
 * with ClassCastException. The static helpers read media metadata, save cover art as 600px JPEG
 * thumbnails, and pick a chapter reader by file extension; loadAudioAndMetadata runs the chapter
 * reader and the metadata parser over one file channel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.util.Pools;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.valtario.audio.PlaybackService;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import org.bouncycastle.crypto.modes.kgcm.KGCMMultiplier;
import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class ListenerSet implements RandomWrapperFactory, ViewDismissAction, ArgumentVisitor, WebViewProviderSource, KGCMMultiplier, ChildBoundsCallback, KeyExchange, TranscodeJob, MenuBuilder.Callback, ChildHelperCallback {
    /**
     * The only state; its runtime type is set by the constructor used, by an init method or by the
     * caller, and stays null after the no-argument constructor until init(long[]) or
     * init(InitParams) stores something.
     */
    public Object target;

    /**
     * Returns null when the retriever has no value for key i or the value is blank after trimming;
     * otherwise returns the trimmed text, so "  Title " becomes "Title" and "   " becomes null.
     */
    public static final String readTrimmedMetadata(MediaMetadataRetriever mediaMetadataRetriever, int i) {
        String trimmed;
        String extractMetadata = mediaMetadataRetriever.extractMetadata(i);
        return (extractMetadata == null || (trimmed = CharUtils.trim(extractMetadata).toString()) == null || trimmed.length() <= 0) ? null : trimmed;
    }

    /**
     * Decodes image bytes, shrinks them so the longer side is at most 600px, and writes a
     * quality-85 JPEG into directory file under name str, or under the SHA-1 hex of the URI plus
     * ".jpg" when str is null. Returns the absolute path, or null when the bytes do not decode to
     * an image.
     */
    public static String saveThumbnail(byte[] data, Uri uri, File file, String str) throws IOException, NoSuchAlgorithmException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills in outWidth and outHeight without building pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // Largest power-of-two sample size that keeps the longer side at 600px or more
            int i = 1;
            // For a 4000x3000 image, i goes 1 to 2 (4000/2 = 2000 >= 600) and 2 to 4 (4000/4 =
            // 1000 >= 600), then stops because 4000/8 = 500 < 600, so the decode gives about
            // 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / (i * 2) >= 600) {
                i *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = i;
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.length, options2);
            if (bitmapDecodeByteArray == null) {
                return null;
            }
            // The exact scale down to a 600px longer side: 1000x750 gives 0.6 and 600x450. When
            // the decoded bitmap is already 600px or smaller, fMax is 1 or more and the bitmap is
            // kept as is, never enlarged.
            float fMax = 600.0f / Math.max(bitmapDecodeByteArray.getWidth(), bitmapDecodeByteArray.getHeight());
            if (fMax < 1.0f) {
                bitmapDecodeByteArray = Bitmap.createScaledBitmap(bitmapDecodeByteArray, (int) (bitmapDecodeByteArray.getWidth() * fMax), (int) (bitmapDecodeByteArray.getHeight() * fMax), true);
            }
            // Makes the output directory and any missing parents before the file is opened in it.
            file.mkdirs();
            if (str == null) {
                String string = uri.toString();
                // Hashing the URI gives each source URI the same file name on every call, 40 hex
                // characters plus ".jpg", so saving art again for one URI replaces the earlier
                // file.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                byte[] bytes = string.getBytes(Charsets.UTF_8);
                byte[] digest = messageDigest.digest(bytes);
                StringBuilder sb = new StringBuilder();
                sb.append((CharSequence) "");
                for (byte b : digest) {
                    // A negative byte is formatted as its unsigned value, so every byte adds
                    // exactly two hex digits: -1 becomes "ff".
                    sb.append(String.format("%02x", b));
                }
                sb.append((CharSequence) "");
                str = sb.toString() + ".jpg";
            }
            File file3 = new File(file, str);
            File parentFile = file3.getParentFile();
            // The temporary file sits beside the final one, so renameTo moves the file within one
            // directory.
            File file4 = new File(parentFile, KmFormatter.format(file3.getName(), ".part"));
            // Written to a temporary file first, then moved into place
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file4);
                try {
                    bitmapDecodeByteArray.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                } catch (Throwable th) {
                    CloseHelper.closeFinally(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
                // A failed rename becomes an IOException, and the finally block below removes the
                // partial file.
                if (!file4.renameTo(file3)) {
                    throw new IOException("Could not save " + file3.getName() + ".");
                }
            } finally {
                // After a successful rename the .part file no longer exists and this delete does
                // nothing; after any failure it removes what was written.
                file4.delete();
            }
            return file3.getAbsolutePath();
        } catch (Throwable undeclared) {
            // The original throwable passes through unchanged, including IOException and
            // NoSuchAlgorithmException.
            throw rethrow(undeclared);
        }
    }

    /**
     * Same rule as readTrimmedMetadata: null for a missing or blank value, otherwise the trimmed
     * string.
     */
    public static final String readMetadataValue(MediaMetadataRetriever mediaMetadataRetriever, int i) {
        String trimmed;
        String extractMetadata = mediaMetadataRetriever.extractMetadata(i);
        return (extractMetadata == null || (trimmed = CharUtils.trim(extractMetadata).toString()) == null || trimmed.length() <= 0) ? null : trimmed;
    }

    /**
     * Same rule again: null for a missing or blank value, otherwise the trimmed string.
     */
    public static final String readMetadataString(MediaMetadataRetriever mediaMetadataRetriever, int i) {
        String trimmed;
        String extractMetadata = mediaMetadataRetriever.extractMetadata(i);
        return (extractMetadata == null || (trimmed = CharUtils.trim(extractMetadata).toString()) == null || trimmed.length() <= 0) ? null : trimmed;
    }

    /**
     * Builds a vector of size polynomials for the transform, pack, unpack and convolveBlocks
     * methods, which all expect target to be this Polynomial array.
     */
    public ListenerSet(int size) {
        target = new Polynomial[size];
        for (int i = 0; i < size; i++) {
            ((Polynomial[]) target)[i] = new Polynomial(8);
        }
    }

    /**
     * Every API-level branch stores the same WindowInsetsControllerCompat for window and view, so
     * target's type does not depend on the SDK level.
     */
    public ListenerSet(Window window, View view) {
        SoftwareKeyboardControllerCompat appContext = new SoftwareKeyboardControllerCompat(view);
        if (Build.VERSION.SDK_INT >= 35) {
            target = new WindowInsetsControllerCompat(window, view);
        } else {
            if (Build.VERSION.SDK_INT >= 30) {
                target = new WindowInsetsControllerCompat(window, view);
                return;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                target = new WindowInsetsControllerCompat(window, view);
            } else {
                target = new WindowInsetsControllerCompat(window, view);
            }
        }
    }

    /**
     * Returns the saved thumbnail path, or null when the file has no embedded picture or when
     * reading or saving throws, since any throwable is caught, wrapped as a Result.Failure and
     * mapped to null.
     */
    public static String saveEmbeddedArt(MediaMetadataRetriever mediaMetadataRetriever, Uri uri, File file) {
        Object result;
        try {
            byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
            result = embeddedPicture != null ? saveThumbnail(embeddedPicture, uri, file, null) : null;
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        return (String) (result instanceof Result.Failure ? null : result);
    }

    /**
     * Chooses a chapter reader from the lower-cased text after the last '.': "Book.M4B" gives
     * "m4b" and the MP4 reader, "song.mp3" the MP3 parser, and a name with no dot gives "" and an
     * empty list. A RuntimeException from a reader also gives an empty list; other throwables
     * propagate. function2 and j pass through unchanged, and j is the file size in
     * loadAudioAndMetadata.
     */
    public static List getFormatSamples(String str, Function2 function2, long j) {
        String lowerCase = CharUtils.substringAfterLast(str, '.', "").toLowerCase(Locale.ROOT);
        List emptyList = EmptyList.INSTANCE;
        switch (lowerCase) {
            case "aac":
            case "m4a":
            case "m4b":
            case "mp4":
                try {
                    return new Mp4ChapterReader(function2, j).readChapters();
                } catch (RuntimeException unused) {
                    return emptyList;
                }
            case "mp3":
                try {
                    return Mp3ChapterParser.parse(function2, j);
                } catch (RuntimeException unused) {
                    return emptyList;
                }
            default:
                return emptyList;
        }
    }

    /**
     * Computes the inner product of two polynomial vectors in the transform domain: result =
     * left[0]*right[0] + ... + left[rank-1]*right[rank-1], then one reduce. The first product
     * overwrites result, so its earlier contents do not matter, and both vectors need at least
     * params.rank entries.
     */
    public static void convolveBlocks(Polynomial result, ListenerSet left, ListenerSet right, LatticeParams params) {
        Polynomial product = new Polynomial(8);
        Polynomial.multiplyNtt(result, ((Polynomial[]) left.target)[0], ((Polynomial[]) right.target)[0]);
        for (int i = 1; i < params.rank; i++) {
            Polynomial.multiplyNtt(product, ((Polynomial[]) left.target)[i], ((Polynomial[]) right.target)[i]);
            result.add(product);
        }
        result.reduce();
    }

    /**
     * A null image is passed on as a null result with status unchanged. Otherwise a transcoder is
     * chosen from the image format and the resizing flag, the image is re-encoded into a pooled
     * stream, and the consumer gets a new EncodedImage. The listener hears start, finish or
     * failure under "ResizeAndRotateProducer".
     */
    @Override
    public void transcodeImage(EncodedImage encodedImage, int status) {
        try {
            TranscodingConsumer transcodingConsumer = (TranscodingConsumer) this.target;
            ResultConsumer consumer = transcodingConsumer.consumer;
            ExtrasMap extras = null;
            if (encodedImage != null) {
                TranscoderFactory imageTranscoderFactory = transcodingConsumer.transcoderFactory;
                encodedImage.ensureParsed();
                Transcoder transcoder = imageTranscoderFactory.createImageTranscoder(encodedImage.format, transcodingConsumer.resizingEnabled);
                RequestContext requestContext = transcodingConsumer.producerContext;
                ProducerListener listener = requestContext.listener;
                listener.onProducerStart(requestContext, "ResizeAndRotateProducer");
                ImageRequestInfo request = requestContext.request;
                BufferFactory bufferFactory = transcodingConsumer.producer.bufferFactory;
                MemoryPool pool = (MemoryPool) bufferFactory.pool;
                // The pooled output stream starts with the pool's first bucket size as its initial
                // capacity.
                PooledOutputStream outputStream = new PooledOutputStream(pool, pool.bucketSizes[0]);
                try {
                    try {
                        RotationSettings rotationOptions = request.rotationOptions;
                        ResizeSettings resizeOptions = request.resizeOptions;
                        encodedImage.ensureParsed();
                        TranscodeResult result = transcoder.transcode(encodedImage, outputStream, rotationOptions, resizeOptions, encodedImage.colorSpace);
                        int resultStatus = result.status;
                        // Result status 2 becomes an exception, which the catch below reports to
                        // the listener as a failure.
                        if (resultStatus == 2) {
                            throw new RuntimeException("Error while transcoding the image");
                        }
                        extras = transcodingConsumer.buildExtras(encodedImage, request.resizeOptions, result, transcoder.getIdentifier());
                        BitmapRef bufferRef = BitmapRef.of(outputStream.toBuffer());
                        try {
                            EncodedImage transcodedImage = new EncodedImage(bufferRef);
                            transcodedImage.format = (ImageFormatType) result.value;
                            try {
                                transcodedImage.parseMetadata();
                                listener.onProducerFinish(requestContext, "ResizeAndRotateProducer", extras);
                                // Any result status other than 1 adds flag 16 to the delivered
                                // status, for example status 1 becomes 17.
                                if (resultStatus != 1) {
                                    status |= 16;
                                }
                                consumer.deliverResult(status, transcodedImage);
                            } finally {
                                // The local reference is closed after deliverResult returns, or
                                // after it throws.
                                transcodedImage.close();
                            }
                        } catch (Throwable th) {
                            // On failure the buffer reference is closed before the throwable moves
                            // on to the failure handler; on success it is closed just after.
                            BitmapRef.closeSafely(bufferRef);
                            throw th;
                        }
                        bufferRef.close();
                    } catch (Exception e) {
                        listener.onProducerFailure(requestContext, "ResizeAndRotateProducer", e, extras);
                        // The consumer gets the failure only when bit 1 of status is set;
                        // otherwise the failure reaches only the listener.
                        if ((status & 1) == 1) {
                            consumer.deliverFailure(e);
                        }
                    }
                } finally {
                    // Runs whatever the outcome, so the pooled stream is always closed once it was
                    // created.
                    outputStream.close();
                }
                return;
            }
            consumer.deliverResult(status, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The bottom edge plus bottom decoration plus bottom margin: bottom 200, decoration 4 and
     * margin 8 give 212.
     */
    @Override
    public int getViewBottomOffset(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getBottom() + ((RecyclerView.LayoutManager) this.target).getBottomDecorationHeight(view) + layoutParams.bottomMargin;
    }

    /**
     * Wraps the factory's converter object into the boundary interface through castToSuppLibClass;
     * getStatics and createWebView wrap their results the same way.
     */
    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
    }

    /**
     * Pauses the sleep timer only while it is running; a stopped or unset timer is left alone. A
     * null sleepTimer field raises the uninitialized-property error rather than a
     * NullPointerException.
     */
    public void cancelSleepTimer() {
        PlaybackService playbackService = (PlaybackService) this.target;
        SleepTimer timer = playbackService.sleepTimer;
        if (timer == null) {
            Strings.throwUninitialized("sleepTimer");
            throw null;
        }
        if (timer.isRunning()) {
            // The pending tick is removed before the timer is frozen, so no tick runs against a
            // paused timer; resetSleepTimer starts its remainder again.
            playbackService.uiHandler.removeCallbacks(playbackService.sleepTimerRunnable);
            // The field is read and null-checked again after removeCallbacks, in the same way as
            // the first read.
            SleepTimer timer2 = playbackService.sleepTimer;
            if (timer2 == null) {
                Strings.throwUninitialized("sleepTimer");
                throw null;
            }
            timer2.pause();
            playbackService.updateSleepTimerState();
        }
    }

    // Unpacks two 12-bit coefficients from every three bytes
    public void unpackSamples(byte[] data, int i) {
        // Each polynomial reads 384 bytes starting at offset i plus index*384, so data must hold
        // at least i + length*384 bytes. For example, bytes 0x34, 0x12, 0xAB give coefficients
        // 0x234 and 0xAB1.
        for (int i2 = 0; i2 < ((Polynomial[]) this.target).length; i2++) {
            Polynomial polynomial = ((Polynomial[]) this.target)[i2];
            int i3 = (i2 * 384) + i;
            // 128 groups of three bytes fill the 256 coefficients of one polynomial.
            for (int i4 = 0; i4 < 128; i4++) {
                int i5 = i3 + (i4 * 3);
                int i6 = data[i5] & 255;
                int i7 = data[i5 + 1] & 255;
                int i8 = data[i5 + 2] & 255;
                short[] coeffs = (short[]) polynomial.coeffs;
                int i9 = i4 * 2;
                coeffs[i9] = (short) ((i6 | (i7 << 8)) & 4095);
                ((short[]) polynomial.coeffs)[i9 + 1] = (short) (((i8 << 4) | (i7 >> 4)) & 4095);
            }
        }
    }

    /**
     * Opens the content URI read-only and returns the chapter list with the parsed metadata. A
     * null descriptor gives an empty list and a new AudioMetadata.
     */
    public Pair loadAudioAndMetadata(Uri uri, String safeExtension) throws IOException {
        try {
            ParcelFileDescriptor parcelFileDescriptor = ((ReactApplicationContext) this.target).getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return new Pair(EmptyList.INSTANCE, new AudioMetadata());
            }
            Pair pair;
            try {
                FileChannel channel = new FileInputStream(parcelFileDescriptor.getFileDescriptor()).getChannel();
                try {
                    long size = channel.size();
                    // One channel reader and one size serve both parsers, so the chapter reader
                    // and the metadata parser read the same open file.
                    SwitchLambda switchLambda = new SwitchLambda(10, channel);
                    List formatSamples = getFormatSamples(safeExtension, switchLambda, size);
                    AudioMetadata metadata = AudioMetadataParser.parseMetadataByExtension(safeExtension, switchLambda, size);
                    pair = new Pair(formatSamples, metadata);
                } catch (Throwable th) {
                    // On failure the channel is closed while th keeps propagating; on success it
                    // is closed at the next step, and the descriptor is handled the same way.
                    CloseHelper.closeFinally(channel, th);
                    throw th;
                }
                channel.close();
            } catch (Throwable th) {
                CloseHelper.closeFinally(parcelFileDescriptor, th);
                throw th;
            }
            parcelFileDescriptor.close();
            return pair;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Delegates to the layout manager's child at index.
     */
    @Override
    public View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public int getItemCount() {
        // Returns the layout manager's top padding, not a count of items.
        return ((RecyclerView.LayoutManager) this.target).getPaddingTop();
    }

    /**
     * Ends the visit without doing anything.
     */
    @Override
    public void visitEnd() {
    }

    // Forward number-theoretic transform of every polynomial
    public void invoke() {
        // Seven layers run with len 128, 64, ..., 2. k advances once per block, 1+2+...+64 = 127
        // blocks in all, so zetas[1] to zetas[127] are each used once per polynomial.
        for (int i = 0; i < ((Polynomial[]) this.target).length; i++) {
            Polynomial polynomial = ((Polynomial[]) this.target)[i];
            short[] coeffs = (short[]) polynomial.coeffs;
            int k = 1;
            for (int len = 128; len >= 2; len >>= 1) {
                int start = 0;
                while (start < 256) {
                    short[] zetas = BedtimeParser.zetas;
                    short zeta = zetas[k];
                    k++;
                    int j;
                    for (j = start; j < start + len; j++) {
                        short s = coeffs[j];
                        int other = j + len;
                        // Butterfly step: t is the Montgomery-reduced product of the upper
                        // coefficient and zeta, then the upper slot gets s - t and the lower slot
                        // gets s + t.
                        short t = PrivateKeyParser.montgomeryReduce(coeffs[other] * zeta);
                        coeffs[other] = (short) (s - t);
                        coeffs[j] = (short) (s + t);
                    }
                    // Skips the upper half just written, so each block spans 2*len coefficients:
                    // with len 128, one block covers 0..255.
                    start = j + len;
                }
            }
            // Reduce runs once per polynomial, after all seven layers.
            polynomial.reduce();
        }
    }

    /**
     * Wraps any object for the methods that cast target to its type.
     */
    public ListenerSet(Object obj) {
        this.target = obj;
    }

    /**
     * The code chooses the container: 13 gives a HashSet, 14 a SimplePool of 6, 15 an ArrayList,
     * 21 a SparseArray, and any other value a LinkedHashSet.
     */
    public ListenerSet(int i, boolean z) {
        switch (i) {
            case 13:
                target = new HashSet();
                break;
            case 14:
                target = new Pools.SimplePool(6);
                break;
            case 15:
                target = new ArrayList();
                break;
            case 21:
                target = new SparseArray();
                break;
            default:
                target = new LinkedHashSet();
                break;
        }
    }

    /**
     * Leaves target null; init(long[]) and init(InitParams) fill it in later.
     */
    public ListenerSet() {
    }

    /**
     * Ignores class-literal arguments.
     */
    @Override
    public void visitClassLiteral(Identifier symbolName, ClassLiteral classLiteral) {
    }

    /**
     * Ignores enum arguments.
     */
    @Override
    public void visitEnum(Identifier symbolName, ClassKey classIdentifier, Identifier symbolName2) {
    }

    /**
     * Returns null for a nested annotation instead of a visitor.
     */
    @Override
    public ArgumentVisitor visitAnnotation(ClassKey classIdentifier, Identifier symbolName) {
        return null;
    }

    /**
     * "data" and "filePartClassNames" get an ArrayCollector in mode 0, "strings" one in mode 1,
     * and any other name null.
     */
    @Override
    public ArrayElementVisitor visitArray(Identifier dataClass) {
        String id = dataClass.asString();
        if (!"data".equals(id) && !"filePartClassNames".equals(id)) {
            if (!"strings".equals(id)) {
                return null;
            }
            return new ArrayCollector(this, 1);
        }
        return new ArrayCollector(this, 0);
    }

    /**
     * Writes into the MetadataHeader held in target. "version" is stored only when the value is an
     * int[], so another type keeps the previous version. "multifileClassName" is set to null when
     * the value is not a String. Other names are ignored.
     */
    @Override
    public void visit(Identifier dataClass, Object value) {
        MetadataHeader header = (MetadataHeader) this.target;
        String id = dataClass.asString();
        if ("version".equals(id)) {
            if (value instanceof int[]) {
                header.version = (int[]) value;
            }
        } else if ("multifileClassName".equals(id)) {
            header.multifileClassName = value instanceof String ? (String) value : null;
        }
    }

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(t)".
        throw (T) th;
    }

    // Precomputes the 256-entry multiplication table for hBasis
    @Override
    public void init(long[] hBasis) {
        // The first call allocates a 256 by 8 table whose rows stay zero until filled; row 0 is
        // never written, so it stays zero for the product of byte 0.
        long[][] table = (long[][]) this.target;
        if (table == null) {
            this.target = (long[][]) Array.newInstance(long.class, 256, 8);
        } else {
            long[] current = table[1];
            // If all eight words of hBasis equal the stored row 1, the table already belongs to
            // this H and is reused.
            if (((hBasis[0] ^ current[0]) | (hBasis[1] ^ current[1]) | (hBasis[2] ^ current[2]) | (hBasis[3] ^ current[3]) | (hBasis[4] ^ current[4]) | (hBasis[5] ^ current[5]) | (hBasis[6] ^ current[6]) | (hBasis[7] ^ current[7])) == 0L) {
                return;
            }
        }
        // Row 1 holds H itself. The loop then gives every row n the product n times H, with n read
        // as a byte-sized field element.
        KGCMUtil_512.copy(hBasis, ((long[][]) this.target)[1]);
        for (int i = 2; i < 256; i += 2) {
            long[][] rows = (long[][]) this.target;
            long[] half = rows[i >> 1];
            long[] entry = rows[i];
            long j = half[0];
            long j2 = half[1];
            long j3 = half[2];
            long j4 = half[3];
            long j5 = half[4];
            long j6 = half[5];
            long j7 = half[6];
            long j8 = half[7];
            // Even row i is row i/2 shifted left one bit across the eight words. The arithmetic
            // shift of the top word gives an all-ones mask when bit 511 was set, and only then is
            // 0x125 XORed in.
            entry[0] = (j << 1) ^ ((j8 >> 63) & 0x125L);
            entry[1] = (j2 << 1) | (j >>> 63);
            entry[2] = (j3 << 1) | (j2 >>> 63);
            entry[3] = (j4 << 1) | (j3 >>> 63);
            entry[4] = (j5 << 1) | (j4 >>> 63);
            entry[5] = (j6 << 1) | (j5 >>> 63);
            entry[6] = (j7 << 1) | (j6 >>> 63);
            entry[7] = (j8 << 1) | (j7 >>> 63);
            // Odd row i+1 is even row i XOR row 1: row 3 = row 2 XOR H.
            KGCMUtil_512.add(entry, rows[1], rows[i + 1]);
        }
    }

    // Packs two 12-bit coefficients into every three bytes
    public void packSamples(byte[] data) {
        for (int i = 0; i < ((Polynomial[]) this.target).length; i++) {
            Polynomial polynomial = ((Polynomial[]) this.target)[i];
            int i2 = i * 384;
            // Normalizing first keeps each coefficient within the 12 bits that are packed.
            polynomial.normalize();
            for (int i3 = 0; i3 < 128; i3++) {
                short[] coeffs = (short[]) polynomial.coeffs;
                int i4 = i3 * 2;
                short s = coeffs[i4];
                short s2 = coeffs[i4 + 1];
                int i5 = (i3 * 3) + i2;
                // Inverse of unpackSamples: coefficients 0x234 and 0xAB1 give bytes 0x34, 0x12,
                // 0xAB. Output always starts at offset 0, 384 bytes per polynomial.
                data[i5] = (byte) s;
                data[i5 + 1] = (byte) ((s >> 8) | (s2 << 4));
                data[i5 + 2] = (byte) (s2 >> 4);
            }
        }
    }

    /**
     * Adds each Integer in list to the HashSet in target, wrapped in an IntKey. A null element
     * fails with a NullPointerException at intValue().
     */
    public void addIntegers(List list) {
        for (int i = 0; i < list.size(); i++) {
            IntKey intKey = new IntKey(((Integer) list.get(i)).intValue());
            ((HashSet) this.target).add(intKey);
        }
    }

    /**
     * Dismisses at once, without animation: returns false when the behavior does not allow swiping
     * this view, otherwise moves it off by its width, makes it fully transparent and notifies the
     * listener.
     */
    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean z = view.getLayoutDirection() == 1;
        int i;
        try { // Material keeps swipeDirection package-private, with no getter.
            java.lang.reflect.Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
            field.setAccessible(true);
            i = field.getInt(swipeDismissBehavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Direction 0 in right-to-left or direction 1 in left-to-right moves the view left;
        // anything else moves it right. Direction 1, left-to-right and width 300 give -300.
        int width = ((i == 0 && z) || (i == 1 && !z)) ? -view.getWidth() : view.getWidth();
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        // Dismissal still returns true when no listener is set.
        if (swipeDismissBehavior.getListener() != null) {
            swipeDismissBehavior.getListener().onDismiss(view);
        }
        return true;
    }

    /**
     * Stores the SecureRandom that generateKeyPair later uses.
     */
    @Override
    public void init(InitParams initParams) {
        this.target = (SecureRandom) initParams.random;
        ((RandomSourceConfig) RandomSource.current.get()).getClass();
    }

    /**
     * The top edge minus top decoration minus top margin: top 100, decoration 4 and margin 8 give
     * 88.
     */
    @Override
    public int getViewTopOffset(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getTop() - ((RecyclerView.LayoutManager) this.target).getTopDecorationHeight(view) - layoutParams.topMargin;
    }

    /**
     * Height minus bottom padding: height 800 and padding 16 give 784, the y where bottom padding
     * starts.
     */
    @Override
    public int getAvailableSpace() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /**
     * Wraps the provider's SecureRandom in a RandomAdapter.
     */
    @Override
    public RandomHandle createRandomWrapper() {
        return new RandomAdapter(((RandomProvider) this.target).getSecureRandom());
    }

    /**
     * Acts only on a timer that is set but not running. A timer with an end target is armed if it
     * was not armed. A paused countdown restarts from its saved remainder.
     */
    public void resetSleepTimer() {
        PlaybackService playbackService = (PlaybackService) this.target;
        SleepTimer timer = playbackService.sleepTimer;
        if (timer == null) {
            Strings.throwUninitialized("sleepTimer");
            throw null;
        }
        if (timer.isSet()) {
            SleepTimer timer2 = playbackService.sleepTimer;
            if (timer2 == null) {
                Strings.throwUninitialized("sleepTimer");
                throw null;
            }
            if (!timer2.isRunning()) {
                playbackService.prepareSleepTimer();
                SleepTimer timer3 = playbackService.sleepTimer;
                if (timer3 == null) {
                    Strings.throwUninitialized("sleepTimer");
                    throw null;
                }
                String endTarget = timer3.getEndTarget();
                if (endTarget != null) {
                    // setArmed and publishState run only when the armed state actually changes, so
                    // nothing is published for a timer already armed.
                    if (!timer3.getArmed()) {
                        timer3.setArmed(true);
                        timer3.publishState();
                    }
                } else {
                    Long remaining = timer3.pausedRemainingMillis;
                    if (remaining != null) {
                        long remainingMillis = remaining.longValue();
                        timer3.pausedRemainingMillis = null;
                        // The end moves forward by the paused remainder: 90 000 ms left at elapsed
                        // time 1 000 000 gives a countdown of 1 090 000. Clearing the remainder
                        // keeps it from being applied twice.
                        timer3.countdown = SystemClock.elapsedRealtime() + remainingMillis;
                        timer3.publishState();
                    }
                }
                // updateSleepTimerState also schedules the timer's tick
                playbackService.updateSleepTimerState();
            }
        }
    }

    /**
     * Returns false, so this callback handles no menu item.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder panelMenu, MenuItem menuItem) {
        return false;
    }

    /**
     * Builds a new X25519 private key from the SecureRandom in target, derives its public key and
     * returns both in a holder tagged 3.
     */
    @Override
    public KeyPairHolder generateKeyPair() {
        X25519PrivateKeyParameters keysetBuilder = new X25519PrivateKeyParameters((SecureRandom) this.target);
        X25519PublicKeyParameters builtKey = keysetBuilder.generatePublicKey();
        return new KeyPairHolder(builtKey, 3, keysetBuilder);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    /**
     * When a child exists at index, its detach is dispatched and its animation cleared before
     * removeViewAt. removeViewAt runs even when getChildAt returned null.
     */
    public void removeChildAt(int index) {
        ViewGroup viewGroup = (RecyclerView) this.target;
        View childAt = viewGroup.getChildAt(index);
        if (childAt != null) {
            try { // recyclerview keeps dispatchChildDetached package-private, with no public form.
                java.lang.reflect.Method dispatch = RecyclerView.class.getDeclaredMethod("dispatchChildDetached", View.class);
                dispatch.setAccessible(true);
                dispatch.invoke(viewGroup, childAt);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            childAt.clearAnimation();
        }
        viewGroup.removeViewAt(index);
    }

    /**
     * Multiplies hBasis in place by H using the table from init, one byte at a time, so init must
     * run first. Byte 63 seeds product, then bytes 62 down to 0 are folded in.
     */
    @Override
    public void multiplyH(long[] hBasis) {
        long[] product = new long[8];
        KGCMUtil_512.copy(((long[][]) this.target)[((int) (hBasis[7] >>> 56)) & 255], product);
        for (int i = 62; i >= 0; i--) {
            long j = product[0];
            long j2 = product[1];
            long j3 = product[2];
            long j4 = product[3];
            long j5 = product[4];
            long j6 = product[5];
            long j7 = product[6];
            long j8 = product[7];
            // Shifting left eight bits pushes the top byte out. That byte is folded back at shifts
            // 0, 2, 5 and 8, the set bits of the 0x125 used in init.
            long carry = j8 >>> 56;
            product[0] = (j << 8) ^ carry ^ (carry << 2) ^ (carry << 5) ^ (carry << 8);
            product[1] = (j2 << 8) | (j >>> 56);
            product[2] = (j3 << 8) | (j2 >>> 56);
            product[3] = (j4 << 8) | (j3 >>> 56);
            product[4] = (j5 << 8) | (j4 >>> 56);
            product[5] = (j6 << 8) | (j5 >>> 56);
            product[6] = (j7 << 8) | (j6 >>> 56);
            product[7] = (j8 << 8) | (j7 >>> 56);
            // Byte i is read from word i/8 at bit offset (i mod 8)*8: i = 10 reads bits 16 to 23
            // of word 1.
            KGCMUtil_512.add(((long[][]) this.target)[((int) (hBasis[i >>> 3] >>> ((i & 7) << 3))) & 255], product, product);
        }
        KGCMUtil_512.copy(product, hBasis);
    }

    /**
     * Wraps the factory's new WebView provider into its boundary interface.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webViewContext) {
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webViewContext));
    }

    /**
     * With the overflow menu showing, the callback is told that panel 108 closed. Otherwise the
     * menu is reported open only when onPreparePanel(0, null, menu) returns true.
     */
    @Override
    public void onMenuModeChange(MenuBuilder panelMenu) {
        ToolbarPanelHost panelHost = (ToolbarPanelHost) this.target;
        boolean overflowShowing = panelHost.toolbarWrapper.toolbar.isOverflowMenuShowing();
        Window.Callback callback = panelHost.windowCallback;
        if (overflowShowing) {
            callback.onPanelClosed(108, panelMenu);
        } else if (callback.onPreparePanel(0, null, panelMenu)) {
            callback.onMenuOpened(108, panelMenu);
        }
    }

    /**
     * Returns the factory's feature array directly, without conversion.
     */
    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }
}
