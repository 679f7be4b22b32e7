/*
 * Bundles unrelated helpers into one holder: an int kind plus two untyped slots, primary and
 * secondary, that each constructor fills with the objects one role needs. Each method casts the
 * slots to the types of its own role, so it only works on an instance built by the matching
 * constructor; a mismatched kind fails with a ClassCastException or NullPointerException. The
 * roles include a size-bucketed bitmap pool, a locked WorkManager token store, Room preference
 * access, an emoji-aware EditText helper, Kotlin metadata annotation loading, key wrapping with a
 * block cipher and MAC, and audio sink configuration with ReplayGain caching. Others are
 * incremental charset decoding, Messenger sending, and a future callback that hands a result to a
 * waiting thread through an AtomicReference and a CountDownLatch.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.audio.AudioProcessingPipeline;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.metadata.vorbis.VorbisComment;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.StartStopTokens;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkGenerationalId;

import app.valtario.R;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.MessageDigest;
import java.security.spec.DSAParameterSpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.spec.DHParameterSpec;

import expo.modules.kotlin.jni.ExpectedType;

import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public class MultiTypeHolder implements ProtoAnnotationReader, ProtoConstantReader, ParserFactory, KeyWrapper, AsyncHandler, FutureCallback {

    /**
     * Both defaults use the general three-argument constructor with kind 1: primary holds a name
     * string and secondary holds the parameter-spec class.
     */
    public static final MultiTypeHolder DH_DEFAULTS = new MultiTypeHolder("dhDefaultParams", 1, DHParameterSpec.class);
    public static final MultiTypeHolder DSA_DEFAULTS = new MultiTypeHolder("dsaDefaultParams", 1, DSAParameterSpec.class);

    /**
     * Selects the role; the meaning of primary and secondary depends on it, and toString reads it
     * to choose its format.
     */
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Allocates the slot contents for kinds that need fresh objects. Any kind not listed, such as
     * 1 or 9, falls to the default branch and gets a 500-byte direct buffer in primary with
     * secondary left null.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                // Kind 5 is the bitmap pool: the set tracks pooled values, and the bucket map
                // groups them by size for acquireBitmap and removeLeastRecent.
                this.primary = new HashSet<>();
                this.secondary = new BucketLruMap(5);
                return;
            case 11:
                this.primary = new int[16];
                this.secondary = new int[16];
                return;
            case 15:
                // Kind 15 is the key wrapper; init must run on this cipher and MAC before wrap or
                // unwrap.
                this.primary = new GostBlockCipher();
                this.secondary = new GostMac();
                return;
            case 17:
                this.primary = new ArrayList<>(0);
                this.secondary = new ArrayList<>(0);
                return;
            case 18:
                // Kind 18 leaves primary null.
                this.secondary = new HashMap<>();
                return;
            case 24:
                this.primary = new SampleEstimator(13);
                this.secondary = new SampleEstimator(13);
                return;
            case 26:
                this.primary = new LinkedHashMap<>();
                return;
            default:
                this.primary = ByteBuffer.allocateDirect(500);
                return;
        }
    }

    /**
     * Stores the three values exactly as given. With kind 9, toString expects both slots to hold
     * strings.
     */
    public MultiTypeHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 0 backs getLongValue and insertItem: the database in primary runs the query and owns
     * the transaction, and the insert adapter in secondary writes Preference rows.
     */
    public MultiTypeHolder(WorkDatabase workDb) {
        kind = 0;
        primary = workDb;
        secondary = new PreferenceInsertAdapter(workDb);
    }

    /**
     * Kind 2 is the annotation loader. The extension descriptors in primary tell each load method
     * which proto extension to read, and the CompositeHolder in secondary turns each annotation or
     * constant proto into its loaded form.
     */
    public MultiTypeHolder(ModuleHandle sid, MissingClasses timer, AnnotationExtensions messages) {
        kind = 2;
        Objects.requireNonNull(sid);
        Objects.requireNonNull(messages);
        primary = messages;
        secondary = new CompositeHolder(sid, timer);
    }

    /**
     * Kind 3 serves setEnabled, loadAttributes, wrapInputConnection and wrapKeyListener through
     * the delegate, whose impl holds the EditText and a TextChangeWatcher.
     */
    public MultiTypeHolder(EditText editText) {
        kind = 3;
        this.primary = editText;
        this.secondary = new EditTextDelegate(editText);
    }

    public MultiTypeHolder(Executor executor) {
        this.kind = 29;
        // getClass is only a null check, so a null executor throws NullPointerException here.
        executor.getClass();
        this.primary = executor;
        this.secondary = new ArrayDeque<>();
    }

    /**
     * Kind 23 serves decodeString; secondary starts null, meaning no bytes are held back from an
     * earlier call.
     */
    public MultiTypeHolder(Charset charset) {
        kind = 23;
        CharsetDecoder charsetDecoder = charset.newDecoder();
        Objects.requireNonNull(charsetDecoder);
        this.primary = charsetDecoder;
    }

    public MultiTypeHolder(FileOwner owner, File file) {
        kind = 10;
        this.primary = owner;
        this.secondary = file;
    }

    /**
     * Only kind is set; both slots stay null and the flag is not stored.
     */
    public MultiTypeHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 28: the fresh Object in secondary is the monitor that obtainToken, removeTokens,
     * removeToken and containsToken all lock, so every access to the token store is serialized.
     */
    public MultiTypeHolder(StartStopTokens store) {
        kind = 28;
        this.primary = store;
        this.secondary = new Object();
    }

    public MultiTypeHolder(Map map) {
        kind = 22;
        this.primary = map;
        // The memoized function is built over this holder at construction, after primary is
        // assigned.
        this.secondary = new LockedStorage("Java nullability annotation states").memoize(new KindedFunction(25, this));
    }

    /**
     * Kind 14 holds either an Animation in primary or, in the next constructor, an Animator inside
     * a new AnimatorSet in secondary; exactly one slot is non-null.
     */
    public MultiTypeHolder(Animation animation) {
        kind = 14;
        this.primary = animation;
        this.secondary = null;
    }

    public MultiTypeHolder(Animator animator) {
        kind = 14;
        this.primary = null;
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        set.play(animator);
    }

    /**
     * Accepts only a non-null bitmap that is neither recycled nor immutable, which are the
     * conditions for erasing and handing it out again. Each rejection other than null writes a
     * warning that includes the bitmap.
     */
    public static boolean isReusableBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (bitmap.isRecycled()) {
            Log.w("BitmapPoolBackend", String.format("Cannot reuse a recycled bitmap: %s", bitmap));
            return false;
        }
        if (!bitmap.isMutable()) {
            Log.w("BitmapPoolBackend", String.format("Cannot reuse an immutable bitmap: %s", bitmap));
            return false;
        }
        return true;
    }

    public LoadedAnnotation convertType(AnnotationProto type, NameTable context) {
        // Both getClass calls are null checks that throw NullPointerException before the delegate
        // is reached.
        type.getClass();
        context.getClass();
        return ((CompositeHolder) secondary).loadAnnotation(type, context);
    }

    /**
     * Reads the boolean at index 14 of the AppCompatTextView styleable and defaults to true when
     * the attribute is absent. The finally block recycles the TypedArray even if the read throws,
     * and only then is the result applied through setEnabled.
     */
    public void loadAttributes(AttributeSet set, int defStyleAttr) {
        TypedArray array = ((EditText) primary).getContext().obtainStyledAttributes(set, R.styleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            array.recycle();
        }
        setEnabled(enabled);
    }

    /**
     * Returns null for a null connection. A connection that is already a WrappedInputConnection is
     * returned unchanged, so wrapping never nests; any other connection is wrapped around the
     * EditText held by the delegate's impl.
     */
    public WrappedInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        EditTextDelegate delegate = (EditTextDelegate) secondary;
        InputConnection result;
        if (connection == null) {
            delegate.getClass();
            result = null;
        } else {
            CompositeHolder impl = (CompositeHolder) delegate.impl;
            impl.getClass();
            result = !(connection instanceof WrappedInputConnection)
                    ? new WrappedInputConnection(info, connection, (EditText) impl.first)
                    : connection;
        }
        return (WrappedInputConnection) result;
    }

    /**
     * Takes one value from the least recently used size bucket and returns null when no bucket
     * holds a value. The bucket map's lock and this holder's lock are taken one after the other,
     * never together; the value leaves the buckets first and is then dropped from the membership
     * set in primary.
     */
    public Object removeLeastRecent() {
        BucketLruMap lru = (BucketLruMap) secondary;
        Object value;
        synchronized (lru) {
            // The tail bucket holds the least recently used size. Its last value is taken, and a
            // bucket left empty is unlinked and removed from the size lookup, so no empty bucket
            // stays at the tail. An empty tail bucket is skipped for the next one.
            Bucket tail = (Bucket) lru.tail;
            value = null;
            while (tail != null) {
                // removeLeastRecent takes values from the back of a bucket, while acquireBitmap
                // takes them from the front.
                value = tail.values.pollLast();
                if (tail.values.isEmpty()) {
                    lru.unlink(tail);
                    ((SparseArray) lru.buckets).remove(tail.key);
                }
                if (value != null) {
                    break;
                }
                // This re-read happens only after an empty bucket was unlinked, so each pass
                // without a value shortens the list until a value is found or the tail is null.
                tail = (Bucket) lru.tail;
            }
        }
        if (value != null) {
            synchronized (this) {
                ((HashSet) primary).remove(value);
            }
            return value;
        }
        return value;
    }

    public StartStopToken obtainToken(WorkGenerationalId key) {
        // Null keys throw here, before the lock is taken.
        key.getClass();
        StartStopToken token;
        synchronized (secondary) {
            token = ((StartStopTokens) primary).tokenFor(key);
        }
        return token;
    }

    /**
     * Runs under the same secondary monitor as the other token methods; a null id throws
     * NullPointerException first.
     */
    public List removeTokens(String workSpecId) {
        workSpecId.getClass();
        List list;
        synchronized (secondary) {
            list = ((StartStopTokens) primary).remove(workSpecId);
        }
        return list;
    }

    /**
     * Flushes the sink, then resets every PCM processor, the last PCM processor, the output
     * processor and any built pipeline. It ends by clearing the end-of-stream and
     * pending-format-change flags, so the next write begins with neither set.
     */
    public void resetBuffers() {
        AudioTrackSink output = (AudioTrackSink) primary;
        output.flush();
        UnmodifiableListIterator iterator = output.pcmProcessors.listIterator(0);
        while (iterator.hasNext()) {
            ((AudioProcessor) iterator.next()).reset();
        }
        output.lastPcmProcessor.reset();
        output.outputProcessor.reset();
        AudioProcessingPipeline pipeline = output.processingPipeline;
        if (pipeline != null) {
            // media3's reset resets each of the pipeline's processors, and leaves it with no
            // active processors, no output buffers and input not ended.
            pipeline.reset();
        }
        output.endOfStreamHandled = false;
        output.formatChangePending = false;
    }

    /**
     * Does nothing when the target binder is already dead. A target that dies between the check
     * and send still makes Messenger.send throw RemoteException. The Message comes from the
     * platform's pool, arg1 is fixed at 1, and the Bundle is attached only when it is non-null.
     */
    public void sendMessage(int what, Bundle data, Messenger reply) throws RemoteException {
        Messenger mMessenger = (Messenger) primary;
        IBinder mServiceToken = mMessenger.getBinder();
        if (!mServiceToken.isBinderAlive()) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        if (data != null) {
            message.setData(data);
        }
        message.replyTo = reply;
        mMessenger.send(message);
    }

    /**
     * Does nothing when the state does not change. On a change, a pending EmojiCompat init
     * callback is unregistered, which requires EmojiCompat to be initialized. Enabling then
     * reprocesses the watcher's text using the current load state.
     */
    public void setEnabled(boolean enabled) {
        TextChangeWatcher watcher = (TextChangeWatcher) ((CompositeHolder) ((EditTextDelegate) secondary).impl).second;
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiCompat registry = EmojiCompat.get();
                EmojiCompat.InitCallback callback = watcher.initCallback;
                Objects.requireNonNull(callback, "initCallback cannot be null");
                registry.unregisterInitCallback(callback);
            }
            watcher.enabled = enabled;
            if (enabled) {
                TextChangeWatcher.updateText(watcher.editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    public void setSessionId(int sessionId) {
        AudioTrackSink x = (AudioTrackSink) primary;
        // Assertions.checkState throws IllegalStateException below API 29, before the session id
        // is stored.
        boolean z = Build.VERSION.SDK_INT >= 29;
        Assertions.checkState(z);
        x.sessionId = sessionId;
    }

    /**
     * Removes the token for one generational id under the same monitor as the other token methods.
     */
    public StartStopToken removeToken(WorkGenerationalId key) {
        StartStopToken token;
        synchronized (secondary) {
            token = ((StartStopTokens) primary).remove(key);
        }
        return token;
    }

    /**
     * Only entries of type 1 are parsed, and each one overwrites secondary, so the last type-1
     * entry decides the result. For example, [type 1 parsing fine, type 2, type 1 that fails]
     * leaves secondary null.
     */
    public void parseEntries(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            if (((ConfigEntry) list.get(i)).type == 1) {
                ConfigEntry entry = (ConfigEntry) list.get(i);
                ParsedConfig parsed = null;
                try {
                    parsed = new ParsedConfig(entry);
                } catch (ConfigParseException e) {
                    // an entry that fails to parse leaves no config selected
                }
                secondary = parsed;
            }
        }
    }

    /**
     * Chooses the annotation extension by proto class. For a property, callableKind minus one
     * selects it: kind 2 gives property, 3 getter and 4 setter, and any other kind throws
     * IllegalStateException; callableKind 0 throws NullPointerException before any of this. A
     * missing extension counts as an empty list, and each annotation is converted with the
     * container's name table.
     */
    @Override
    public List loadCallableAnnotations(DeclarationContainer container, ProtoMessage proto, int callableKind) {
        AnnotationExtensions extensions = (AnnotationExtensions) this.primary;
        proto.getClass();
        if (callableKind == 0) {
            throw null;
        }
        Iterable iterable;
        if (proto instanceof ConstructorProto) {
            iterable = (List) ((ConstructorProto) proto).getExtension(extensions.constructorAnnotation);
        } else if (proto instanceof FunctionProto) {
            iterable = (List) ((FunctionProto) proto).getExtension(extensions.functionAnnotation);
        } else {
            if (!(proto instanceof PropertyProto)) {
                throw new UnsupportedOperationException("Unknown message: " + proto);
            }
            int ordinal = callableKind - 1;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new IllegalStateException("Unsupported callable kind with property proto");
                    }
                    iterable = (List) ((PropertyProto) proto).getExtension(extensions.propertySetterAnnotation);
                } else {
                    iterable = (List) ((PropertyProto) proto).getExtension(extensions.propertyGetterAnnotation);
                }
            } else {
                iterable = (List) ((PropertyProto) proto).getExtension(extensions.propertyAnnotation);
            }
        }
        if (iterable == null) {
            iterable = Collections.emptyList();
        }
        // collectionSizeOrDefault returns the size of a Collection, or 10 for another Iterable, as
        // the initial capacity.
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            arrayList.add(convertType(annotation, (NameTable) container.nameTable));
        }
        return arrayList;
    }

    /**
     * Returns null for every property once the null check on it passes.
     */
    @Override
    public Object loadAnnotationDefaultValue(DeclarationContainer c, PropertyProto p1, ExpectedType p2) {
        p1.getClass();
        return null;
    }

    /**
     * Returns a new empty mutable list once the property and the extensions in primary pass their
     * null checks.
     */
    @Override
    public List loadBackingFieldAnnotations(DeclarationContainer c, PropertyProto property) {
        property.getClass();
        ((AnnotationExtensions) this.primary).getClass();
        return new ArrayList<>(CollectionUtils.collectionSizeOrDefault(Collections.emptyList(), 10));
    }

    /**
     * Checks only that the proto and kind are ones the loader accepts, then returns a new empty
     * list. A property is accepted for callableKind 2, 3 or 4. The error message names the kind,
     * so callableKind 1 with a property proto throws with "FUNCTION", and an unlisted kind such as
     * 7 gives "null".
     */
    @Override
    public List loadReceiverAnnotations(DeclarationContainer container, ProtoMessage proto, int callableKind) {
        AnnotationExtensions extensions = (AnnotationExtensions) this.primary;
        proto.getClass();
        if (callableKind == 0) {
            throw null;
        }
        if (proto instanceof FunctionProto) {
            extensions.getClass();
        } else {
            if (!(proto instanceof PropertyProto)) {
                throw new UnsupportedOperationException("Unknown message: " + proto);
            }
            int ordinal = callableKind - 1;
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw new IllegalStateException("Unsupported callable kind with property proto for receiver annotations: "
                        .concat(callableKind != 1
                        ? callableKind != 2 ? callableKind != 3 ? callableKind != 4 ? "null" : "PROPERTY_SETTER" : "PROPERTY_GETTER" : "PROPERTY"
                        : "FUNCTION").toString());
            }
            extensions.getClass();
        }
        return new ArrayList<>(CollectionUtils.collectionSizeOrDefault(Collections.emptyList(), 10));
    }

    /**
     * Reads annotations only from the parameter proto p5, converting each with p1's name table; p3
     * equal to 0 throws NullPointerException first.
     */
    @Override
    public List loadParameterAnnotations(DeclarationContainer p1, ProtoMessage p2, int p3, int p4, ParameterProto p5) {
        p2.getClass();
        if (p3 == 0) {
            throw null;
        }
        Iterable iterable = (List) p5.getExtension(((AnnotationExtensions) this.primary).parameterAnnotation);
        if (iterable == null) {
            iterable = Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            arrayList.add(convertType(annotation, (NameTable) p1.nameTable));
        }
        return arrayList;
    }

    /**
     * Wraps the parser from the factory in primary in a CompositeHolder of kind 13 that carries
     * the list in secondary; both slots must hold those types.
     */
    @Override
    public StreamParser createParser(ParserInput p1, ParserState p2) {
        return new CompositeHolder(((ParserFactory) this.primary).createParser(p1, p2), 13, (List) this.secondary);
    }

    /**
     * Reads the type-annotation extension from the type proto and converts each entry with the
     * given name table; an absent extension yields an empty list.
     */
    @Override
    public ArrayList loadTypeAnnotations(TypeProto c, NameTable p) {
        c.getClass();
        p.getClass();
        Iterable iterable = (List) c.getExtension(((AnnotationExtensions) this.primary).typeAnnotation);
        if (iterable == null) {
            iterable = Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            arrayList.add(convertType(annotation, p));
        }
        return arrayList;
    }

    /**
     * Reports the wrapping algorithm's name; it reads no state.
     */
    @Override
    public String getAlgorithmName() {
        return "GOST28147Wrap";
    }

    /**
     * Returns null when the property has no compile-time value. Otherwise the CompositeHolder in
     * secondary converts the value using the expected type and the container's name table.
     */
    @Override
    public Object loadPropertyConstant(DeclarationContainer p1, PropertyProto p2, ExpectedType p3) {
        p2.getClass();
        ValueProto value = (ValueProto) p2.getExtension(((AnnotationExtensions) this.primary).compileTimeValue);
        if (value == null) {
            return null;
        }
        return ((CompositeHolder) this.secondary).loadConstant(p3, value, (NameTable) p1.nameTable);
    }

    /**
     * The reference is set before the latch counts down. Because countDown happens-before a
     * successful await returns, a thread waiting on the latch sees the stored snapshot.
     */
    @Override
    public void onSuccess(Object result) {
        StatusSnapshot notification = (StatusSnapshot) result;
        ((AtomicReference) primary).set(notification);
        ((CountDownLatch) this.secondary).countDown();
    }

    /**
     * A ParamsWithRandom is unwrapped to its inner parameters, and whatever remains must be a
     * ParamsWithMaterial or a ClassCastException follows. The cipher is set up with the direction
     * and key, and the MAC is keyed with the same key plus the material as its IV; wrap and unwrap
     * depend on both.
     */
    @Override
    public void init(boolean forWrapping, CipherParams params) {
        ParamsWithMaterial keyParams = (ParamsWithMaterial) (params instanceof ParamsWithRandom ? ((ParamsWithRandom) params).parameters : params);
        ((GostBlockCipher) primary).init(forWrapping, keyParams.parameters);
        byte[] material = keyParams.material;
        ((GostMac) secondary).init(new IvParams(keyParams.parameters, material));
    }

    /**
     * Reads the type-parameter annotation extension and converts each entry with the given name
     * table; an absent extension yields an empty list.
     */
    @Override
    public ArrayList loadTypeParameterAnnotations(TypeParameterProto p1, NameTable p2) {
        p1.getClass();
        p2.getClass();
        Iterable iterable = (List) p1.getExtension(((AnnotationExtensions) this.primary).typeParameterAnnotation);
        if (iterable == null) {
            iterable = Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            arrayList.add(convertType(annotation, p2));
        }
        return arrayList;
    }

    /**
     * Reads the enum-entry annotation extension and converts each entry with p1's name table; an
     * absent extension yields an empty list.
     */
    @Override
    public List loadEnumEntryAnnotations(DeclarationContainer p1, EnumEntryProto p2) {
        p1.getClass();
        Iterable iterable = (List) p2.getExtension(((AnnotationExtensions) this.primary).enumEntryAnnotation);
        if (iterable == null) {
            iterable = Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            arrayList.add(convertType(annotation, (NameTable) p1.nameTable));
        }
        return arrayList;
    }

    /**
     * Returns a new empty mutable list once the property and the extensions in primary pass their
     * null checks.
     */
    @Override
    public List loadDelegateFieldAnnotations(DeclarationContainer p1, PropertyProto property) {
        property.getClass();
        ((AnnotationExtensions) this.primary).getClass();
        return new ArrayList<>(CollectionUtils.collectionSizeOrDefault(Collections.emptyList(), 10));
    }

    /**
     * Same wrapping as the two-argument createParser, with the factory's no-argument parser.
     */
    @Override
    public StreamParser createParser() {
        return new CompositeHolder(((ParserFactory) this.primary).createParser(), 13, (List) this.secondary);
    }

    /**
     * Reads the class-annotation extension from the container's class proto and converts each
     * entry with the container's name table.
     */
    @Override
    public ArrayList loadClassAnnotations(ClassContainer p1) {
        p1.getClass();
        Iterable iterable = (List) p1.classProto.getExtension(((AnnotationExtensions) this.primary).classAnnotation);
        if (iterable == null) {
            iterable = Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (AnnotationProto annotation : (Iterable<AnnotationProto>) iterable) {
            arrayList.add(convertType(annotation, (NameTable) p1.nameTable));
        }
        return arrayList;
    }

    /**
     * Stores a snapshot with a false flag, NONE codes, two empty lists and an empty Bundle, then
     * releases the latch, so a waiter receives a snapshot on failure as well as on success.
     */
    @Override
    public void onFailure(Throwable error) {
        ImmutableList empty;
        ((AtomicReference) this.primary).set(new StatusSnapshot(false, StateCode.NONE, StateFlags.NONE, empty = ImmutableList.of(), empty, Bundle.EMPTY));
        ((CountDownLatch) this.secondary).countDown();
    }

    /**
     * Adds the duration, scaled to a per-count value, to the running total of the current key.
     */
    public synchronized void accumulate(int count, long duration) {
        // Holding no current key means the call records nothing.
        String key = (String) this.secondary;
        if (key == null) {
            return;
        }
        long none = 0L;
        // Non-positive counts and durations are skipped, which also rules out division by zero.
        if (duration > 0L && count > 0) {
            LinkedHashMap totals = (LinkedHashMap) this.primary;
            Long previous = (Long) totals.get(key);
            // Integer division truncates: count 4 and duration 3 add 3 × 1000000 / 4 = 750000. The
            // product stays exact only while duration is below Long.MAX_VALUE / 1000000. A key
            // with no total yet starts from 0.
            totals.put(key, (previous != null ? previous.longValue() : none) + duration * 1000000L / count);
        }
    }

    /**
     * Caches a gain for the media id, registers a capabilities listener once, and builds a
     * processing pipeline for PCM input. It then resolves the output configuration and stores the
     * resulting SinkConfiguration, as pending when the sink is already initialized and as current
     * otherwise. Any rejected format or output surfaces as AudioSink.ConfigurationException.
     */
    public void configure(SinkConfigRequest request) throws AudioSink.ConfigurationException {
        MediaTag tag = request.mediaTag;
        Object none = null;
        Object mediaId;
        if (tag != null) {
            mediaId = tag.id;
        } else {
            mediaId = null;
        }
        // Gain caching runs only when the request carries a media tag whose id is non-null.
        if (mediaId != null) {
            ReplayGainCache cache = (ReplayGainCache) this.secondary;
            GainSettings settings = GainParser.DEFAULT_SETTINGS;
            Metadata metadata = request.format.metadata;
            Float gain;
            // Tags are gathered from four metadata entry types. Text frames with a description
            // contribute their first value, or "" when there is none. Vorbis and ID3 comments
            // contribute their key and text, and string-typed mdta entries contribute a decoded
            // value. Every other entry is skipped.
            if (metadata != null) {
                ArrayList tags = new ArrayList<>();
                for (int index = 0; index < metadata.length(); index++) {
                    Metadata.Entry entry = metadata.get(index);
                    entry.getClass();
                    Pair pair;
                    if (entry instanceof TextInformationFrame) {
                        TextInformationFrame frame = (TextInformationFrame) entry;
                        String description = frame.description;
                        if (description != null) {
                                    ImmutableList values = frame.values;
                            values.getClass();
                            String value = (String) CollectionsKt.firstOrNull(values);
                            if (value == null) {
                                value = "";
                            }
                            pair = new Pair<>(description, value);
                        } else {
                            pair = null;
                        }
                    } else if (entry instanceof VorbisComment) {
                        VorbisComment comment = (VorbisComment) entry;
                        String key = comment.key;
                        String value = comment.value;
                        pair = new Pair<>(key, value);
                    } else if (entry instanceof CommentFrame) {
                        CommentFrame frame = (CommentFrame) entry;
                        String description = frame.description;
                        String text = frame.text;
                        pair = new Pair<>(description, text);
                    } else if (entry instanceof MdtaMetadataEntry) {
                        MdtaMetadataEntry item = (MdtaMetadataEntry) entry;
                        if (item.typeIndicator == MdtaMetadataEntry.TYPE_INDICATOR_STRING) {
                            String key = item.key;
                            key.getClass();
                            // A key such as "x:REPLAYGAIN_TRACK_GAIN" becomes
                            // "REPLAYGAIN_TRACK_GAIN"; a key with no colon is kept whole.
                            String name = StringsKt.substringAfterLast(key, ':', key);
                            byte[] bytes = item.value;
                            bytes.getClass();
                            Charset charset = TextCharsets.utf8;
                            String text = new String(bytes, charset);
                            pair = new Pair<>(name, text);
                        } else {
                            pair = null;
                        }
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        tags.add(pair);
                    }
                }
                int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(tags, 10));
                // The map starts with a capacity of at least 16, however few tags there are.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap tagMap = new LinkedHashMap<>(initialCapacity);
                for (Pair pair : (ArrayList<Pair>) tags) {
                    String name = (String) pair.getFirst();
                    String value = (String) pair.getSecond();
                    // Trimming and upper-casing with Locale.ROOT let " replaygain_album_gain "
                    // match the lookups below. When two names normalize alike, the later tag's
                    // value replaces the earlier one.
                    String normalized = StringsKt.trim((CharSequence) name).toString().toUpperCase(Locale.ROOT);
                    normalized.getClass();
                    tagMap.put(normalized, value);
                }
                // The first tag that parses wins, in this order: album ReplayGain, track
                // ReplayGain, album R128, then track R128. Missing or unparseable tags fall
                // through to the next one.
                gain = GainParser.parseReplayGain((String) tagMap.get("REPLAYGAIN_ALBUM_GAIN"));
                if (gain == null) {
                    gain = GainParser.parseReplayGain((String) tagMap.get("REPLAYGAIN_TRACK_GAIN"));
                    if (gain == null) {
                        gain = GainParser.parseR128Gain((String) tagMap.get("R128_ALBUM_GAIN"));
                        if (gain == null) {
                            gain = GainParser.parseR128Gain((String) tagMap.get("R128_TRACK_GAIN"));
                        }
                    }
                }
            } else {
                gain = null;
            }
            synchronized (cache) {
                // Removing before putting moves a re-stored id to the end of insertion order, so
                // the eviction loop below counts it as newest. NaN marks an id with no gain.
                cache.entries.remove(mediaId);
                cache.entries.put(mediaId, gain != null ? gain.floatValue() : Float.NaN);
                // keep only the 16 most recently stored entries
                while (cache.entries.size() > 16) {
                    LinkedHashMap cached = cache.entries;
                    Set keys = cached.keySet();
                    keys.getClass();
                    cached.remove(CollectionsKt.first(keys));
                }
            }
        }
        AudioTrackSink sink = (AudioTrackSink) this.primary;
        // The listener is created and registered only once, and only when the sink has a context.
        // The tracker's listener list is created on first use, bound to the calling thread, after
        // verifyThread has run.
        if (sink.capabilitiesListener == null && sink.context != null) {
            SinkCapabilitiesListener listener = sink.capabilitiesListener = new SinkCapabilitiesListener(sink);
            CapabilitiesTracker tracker = sink.capabilitiesTracker;
            tracker.verifyThread();
            if (tracker.listeners == null) {
                tracker.listeners = new ThreadListeners(Thread.currentThread());
            }
            tracker.listeners.add(listener);
        }
        Format inputFormat = request.format;
        String mimeType = inputFormat.sampleMimeType;
        int channelCount = inputFormat.channelCount;
        int encoding = inputFormat.pcmEncoding;
        boolean isPcm = "audio/raw".equals(mimeType);
        int noValue = -1;
        int inputFrameSize;
        Format outputFormat;
        AudioProcessingPipeline pipeline;
        int outputFrameSize;
        if (isPcm) {
            // checkArgument throws IllegalArgumentException for raw audio whose encoding is not
            // linear PCM.
            Assertions.checkArgument(Util.isEncodingLinearPcm(encoding));
            // For example, 16-bit PCM with 2 channels gives 2 × 2 = 4 bytes per input frame.
            inputFrameSize = Util.getByteDepth(encoding) * channelCount;
            // The pipeline runs the sink's PCM processors, then the last PCM processor, then the
            // processor chain's processors, in that order.
            ImmutableList.Builder builder = new ImmutableList.Builder<>();
            builder.addAll(sink.pcmProcessors);
            builder.add(sink.lastPcmProcessor);
            AudioProcessor[] processors = sink.processorChain.getAudioProcessors();
            builder.add(processors);
            pipeline = new AudioProcessingPipeline(builder.build());
            // When the new pipeline equals the current one, the current instance is kept instead
            // of the new one.
            if (pipeline.equals(sink.processingPipeline)) {
                pipeline = sink.processingPipeline;
            }
            TrimmingProcessor trimming = sink.trimmingProcessor;
            int encoderDelay = inputFormat.encoderDelay;
            int encoderPadding = inputFormat.encoderPadding;
            // Encoder delay and padding become the frame counts trimmed from the start and the
            // end.
            trimming.trimStartFrames = encoderDelay;
            trimming.trimEndFrames = encoderPadding;
            sink.channelMapper.channelMap = request.outputChannels;
            AudioProcessor.AudioFormat format = new AudioProcessor.AudioFormat(inputFormat.sampleRate, channelCount, encoding);
            try {
                // media3's pipeline reports a NOT_SET input format as a configuration failure, and
                // configures each stage: only active processors change the format passed on, and an
                // active one must produce a set format.
                format = pipeline.configure(format);
            } catch (AudioProcessor.UnhandledAudioFormatException e) {
                // The unhandled-format failure is rethrown carrying the input format.
                throw new AudioSink.ConfigurationException(e, inputFormat);
            }
            int outputChannelCount = format.channelCount;
            int outputEncoding = format.encoding;
            Format.Builder formatBuilder = inputFormat.buildUpon();
            formatBuilder.setPcmEncoding(outputEncoding);
            formatBuilder.setSampleRate(format.sampleRate);
            formatBuilder.setChannelCount(outputChannelCount);
            // media3's Format carries no channel mask: the output channel count alone sets the
            // channel config.
            outputFormat = formatBuilder.build();
            // Example: 6 output channels of 32-bit float, 4 bytes each, give 24 bytes per output
            // frame.
            outputFrameSize = outputChannelCount * Util.getByteDepth(outputEncoding);
        } else {
            // Non-PCM input passes through an empty pipeline, with unset frame sizes of -1 and an
            // output format equal to the input format.
            pipeline = new AudioProcessingPipeline(ImmutableList.of());
            inputFrameSize = -1;
            outputFormat = inputFormat;
            outputFrameSize = -1;
        }
        OutputRequest outputRequest = sink.createOutputRequest(outputFormat);
        Format requestedFormat = outputRequest.format;
        OutputConfig outputConfig;
        try {
            // A failure to resolve the output is rethrown as ConfigurationException carrying the
            // input format.
            outputConfig = sink.capabilitiesTracker.resolveOutput(outputRequest);
        } catch (OutputConfigException e) {
            throw new AudioSink.ConfigurationException(e, inputFormat);
        }
        boolean offload = outputConfig.isOffload;
        // A resolved encoding or channel config of 0 is rejected, and the message states whether
        // offload was chosen.
        if (outputConfig.encoding == 0) {
            throw new AudioSink.ConfigurationException("Invalid output encoding (isOffload=" + offload + ")", requestedFormat);
        }
        if (outputConfig.channelConfig == 0) {
            throw new AudioSink.ConfigurationException("Invalid output channel config (isOffload=" + offload + ")", requestedFormat);
        }
        sink.formatChangePending = false;
        MediaTag currentTag;
        SinkConfiguration configuration = new SinkConfiguration(inputFormat, outputFormat, inputFrameSize, outputFrameSize,
                outputConfig, pipeline, request.bufferSize, (currentTag = request.mediaTag) != null ? currentTag.id : none);
        // An initialized sink keeps its current configuration, and the new one waits in
        // pendingConfiguration; otherwise it is applied at once.
        if (sink.isInitialized()) {
            sink.pendingConfiguration = configuration;
        } else {
            sink.configuration = configuration;
        }
    }

    /**
     * Checks for the key under the same monitor as the other token methods.
     */
    public boolean containsToken(WorkGenerationalId key) {
        boolean containsKey;
        synchronized (secondary) {
            containsKey = ((StartStopTokens) primary).contains(key);
        }
        return containsKey;
    }

    /**
     * Decodes the bytes together with any bytes held back from the previous call; up to four
     * trailing bytes of an incomplete sequence are kept for the next call.
     */
    public String decodeString(byte[] bytes, int length) {
        // Held-back bytes go in front of the new ones: 2 pending bytes and a length of 3 make a
        // combined buffer of 5.
        byte[] pending = (byte[]) this.secondary;
        if (pending != null) {
            byte[] combined = new byte[pending.length + length];
            System.arraycopy(pending, 0, combined, 0, pending.length);
            System.arraycopy(bytes, 0, combined, pending.length, length);
            length += pending.length;
            bytes = combined;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, length);
        byte[] remainder = null;
        boolean decoded = false;
        int heldBack = 0;
        CharBuffer chars = null;
        // CharsetDecoder.decode treats a truncated trailing sequence as an error, since newDecoder
        // reports malformed input. The loop therefore retries with 0, 1, 2 and then 3 trailing
        // bytes dropped, at most four attempts. An empty slice always decodes, so the slice length
        // never goes negative.
        while (!decoded && heldBack < 4) {
            try {
                chars = ((CharsetDecoder) primary).decode(buffer);
                decoded = true;
            } catch (CharacterCodingException e) {
                heldBack++;
                buffer = ByteBuffer.wrap(bytes, 0, length - heldBack);
            }
        }
        if (decoded && heldBack > 0) {
            // The dropped trailing bytes are copied out so the next call can complete the
            // sequence.
            remainder = new byte[heldBack];
            System.arraycopy(bytes, length - heldBack, remainder, 0, heldBack);
        }
        // Stored before the failure check, so when every attempt fails the held-back bytes are
        // discarded and the call returns "".
        this.secondary = remainder;
        String result = "";
        if (!decoded) {
            Log.e("ReactNative", "failed to decode string from byte array");
            return "";
        }
        if (chars != null) {
            // decode returns a buffer positioned at 0, so its length is the decoded character
            // count.
            char[] array = chars.array();
            array.getClass();
            int count = chars.length();
            result = new String(array, 0, count);
        }
        return result;
    }

    public void flushBuffers() {
        // Only flushes the sink; unlike resetBuffers, it leaves processors and flags alone.
        AudioTrackSink x = (AudioTrackSink) primary;
        x.flush();
    }

    @Override
    public String toString() {
        // Kind 9 prints primary(secondary): "a" and "b" give "a(b)". Any other kind uses Object's
        // format.
        switch (kind) {
            case 9:
                return (String) primary + "(" + (String) secondary + ")";
            default:
                return super.toString();
        }
    }

    /**
     * Looks up the bucket for the exact size, takes the value at its front, and moves that bucket
     * to the head, so removeLeastRecent reaches other sizes first. A taken value leaves the
     * membership set even when it turns out not to be reusable. In that case the method returns
     * null and the value does not return to the pool.
     */
    public Bitmap acquireBitmap(int size) {
        BucketLruMap lru = (BucketLruMap) secondary;
        Object value;
        synchronized (lru) {
            Bucket bucket = (Bucket) ((SparseArray) lru.buckets).get(size);
            if (bucket == null) {
                value = null;
            } else {
                value = bucket.values.pollFirst();
                // move the used bucket to the head of the list
                if ((Bucket) lru.head != bucket) {
                    lru.unlink(bucket);
                    Bucket head = (Bucket) lru.head;
                    if (head == null) {
                        lru.head = bucket;
                        lru.tail = bucket;
                    } else {
                        bucket.next = head;
                        head.previous = bucket;
                        lru.head = bucket;
                    }
                }
            }
        }
        if (value != null) {
            synchronized (this) {
                ((HashSet) primary).remove(value);
            }
        }
        Bitmap bitmap = (Bitmap) value;
        if (bitmap != null && isReusableBitmap(bitmap)) {
            // Erasing with 0 fills every pixel with transparent black before reuse.
            bitmap.eraseColor(0);
            return bitmap;
        }
        return null;
    }

    @Override
    public byte[] unwrap(byte[] input, int offset, int length) {
        GostBlockCipher cipher = (GostBlockCipher) this.primary;
        GostMac mac = (GostMac) this.secondary;
        mac.getClass();
        // Needs at least 36 bytes: 32 bytes of encrypted key in four 8-byte blocks, followed by a
        // 4-byte MAC. Shorter input is rejected with an IllegalArgumentException.
        if (length >= 36) {
            // A 36-byte input gives a 32-byte key. The four blocks decrypt input bytes 0 to 31
            // into key positions 0 to 31.
            int keyLength = length - 4;
            byte[] key = new byte[keyLength];
            cipher.processBlock(offset, 0, input, key);
            cipher.processBlock(offset + 8, 8, input, key);
            cipher.processBlock(offset + 16, 16, input, key);
            cipher.processBlock(offset + 24, 24, input, key);
            byte[] computedMac = new byte[4];
            // The MAC is computed over the decrypted key, so it can only be checked after
            // decryption.
            mac.update(key, 0, keyLength);
            mac.doFinal(computedMac, 0);
            byte[] receivedMac = new byte[4];
            System.arraycopy(input, offset + length - 4, receivedMac, 0, 4);
            // MessageDigest.isEqual compares all four bytes; a mismatch throws
            // IllegalStateException and the key is not returned.
            if (MessageDigest.isEqual(computedMac, receivedMac)) {
                return key;
            }
            throw new IllegalStateException("mac mismatch");
        }
        throw new IllegalArgumentException("unwrap data too short");
    }

    public long getEstimate() {
        // Delegates to the estimator in primary, which kind 24 creates, passing three fixed
        // arguments.
        return ((SampleEstimator) primary).estimate(2500L, 1500L, 8000L);
    }

    /**
     * NumberKeyListener instances and listeners that are already wrapped come back unchanged, null
     * stays null, and any other listener is wrapped once.
     */
    public KeyListener wrapKeyListener(KeyListener listener) {
        if (!(listener instanceof NumberKeyListener)) {
            ((CompositeHolder) ((EditTextDelegate) secondary).impl).getClass();
            if (listener instanceof WrappedKeyListener) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new WrappedKeyListener(listener);
        }
        return listener;
    }

    @Override
    public byte[] wrap(byte[] input, int offset, int length) {
        GostMac mac = (GostMac) this.secondary;
        // The MAC covers the plaintext before encryption, which matches unwrap checking it against
        // the decrypted key.
        mac.update(input, offset, length);
        byte[] wrapped = new byte[length + 4];
        GostBlockCipher cipher = (GostBlockCipher) this.primary;
        cipher.processBlock(offset, 0, input, wrapped);
        cipher.processBlock(offset + 8, 8, input, wrapped);
        cipher.processBlock(offset + 16, 16, input, wrapped);
        cipher.processBlock(offset + 24, 24, input, wrapped);
        // The 4-byte MAC goes right after the encrypted data: length 32 gives a 36-byte result
        // with the MAC in bytes 32 to 35, the layout unwrap expects.
        mac.doFinal(wrapped, length);
        return wrapped;
    }

    public Long getLongValue(String key) {
        TreeMap pool = RoomSQLiteQuery.queryPool;
        // The pooled query takes one argument, bound at position 1 since SQLite binding is
        // 1-based.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        RoomDatabase db = (RoomDatabase) primary;
        // Room throws IllegalStateException here on the main thread unless main-thread queries
        // were allowed.
        db.assertNotMainThread();
        Cursor cursor = db.query(query);
        try {
            // Returns null when no row matches or when the stored value is SQL NULL. The cursor is
            // closed and the query returned to the pool even if reading throws.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void markDiscontinuity() {
        ((AudioTrackSink) primary).discontinuityPending = true;
    }

    public void insertItem(Preference obj) {
        RoomDatabase db = (RoomDatabase) primary;
        db.assertNotMainThread();
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // insert that throws is rolled back.
        db.beginTransaction();
        try {
            PreferenceInsertAdapter insertionAdapter = (PreferenceInsertAdapter) secondary;
            insertionAdapter.insert(obj);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public MultiTypeHolder(Context context) {
        kind = 6;
        // resolveOrThrow throws when the theme does not define the calendar style attribute. Of
        // the day cell styles built from the resource ids, two are kept: one in primary and one in
        // secondary.
        TypedArray a = context.obtainStyledAttributes(
                MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle,
                        MaterialCalendar.class.getCanonicalName()),
                R.styleable.MaterialCalendar);
        DayCellStyle.create(context, a.getResourceId(4, 0));
        DayCellStyle.create(context, a.getResourceId(2, 0));
        DayCellStyle.create(context, a.getResourceId(3, 0));
        DayCellStyle.create(context, a.getResourceId(5, 0));
        ColorStateList itemTextColor = MaterialResources.getColorStateList(context, a, 7);
        this.primary = DayCellStyle.create(context, a.getResourceId(9, 0));
        DayCellStyle.create(context, a.getResourceId(8, 0));
        this.secondary = DayCellStyle.create(context, a.getResourceId(10, 0));
        Paint rectPaint = new Paint();
        rectPaint.setColor(itemTextColor.getDefaultColor());
        // The TypedArray is recycled only after every attribute has been read from it.
        a.recycle();
    }

    public MultiTypeHolder(final List<?> context) {
        kind = 7;
        this.primary = context;
        KindedCallback dd = new KindedCallback(5, this);
        // The lazy value runs the callback, built over this holder, on its first access, after
        // primary is already set.
        this.secondary = LazyKt.lazy(dd);
    }

    public MultiTypeHolder(String[] values, ValueHandler handler) {
        {
            kind = 8;
            this.secondary = handler;
            kind = 8;
            // A null values array throws NullPointerException after the handler is stored but
            // before primary is set.
            Objects.requireNonNull(values);
            this.primary = values;
        }
    }

    public MultiTypeHolder(AudioTrackSink audioProcessorChain, ReplayGainCache mccRepository) {
        this.kind = 27;
        // Kind 27 serves configure: primary is the sink and the non-null cache in secondary
        // receives the gains.
        mccRepository.getClass();
        this.primary = audioProcessorChain;
        this.secondary = mccRepository;
    }

    public MultiTypeHolder(IBinder target, Bundle bundle) {
        kind = 19;

        // Kind 19 serves sendMessage, which checks that this Messenger's binder is alive before
        // each send.
        this.primary = new Messenger(target);
        this.secondary = bundle;
    }

    public MultiTypeHolder(ImmutableList items, int[] values) {
        this.kind = 21;
        // Items pass through ImmutableList.copyOf; the values array is assigned as given.
        this.primary = ImmutableList.copyOf(items);
        this.secondary = values;
    }
}
