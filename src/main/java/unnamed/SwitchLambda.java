/*
 * One Function2 whose behavior is picked by kind. Kinds 0 to 10 select a case; any other kind runs
 * the reflective view factory. Each case casts captured and both arguments to the types it needs,
 * so a kind paired with the wrong captured object fails with ClassCastException. Cases that do
 * work for their side effect return Unit.INSTANCE; the search and read cases return a value or
 * null. Any throwable, checked ones included, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.swmansion.reanimated.NativeProxy;

import expo.modules.kotlin.AppContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.OnErrorAction;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.reflect.KClass;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class SwitchLambda implements Function2 {
    public final int kind;
    public final Object captured;

    public SwitchLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * The whole switch sits in one catch-all so that checked exceptions from reflection and
     * channel reads can escape a method that declares none.
     */
    @Override
    public final Object invoke(Object input, Object input2) {
        try {
            int kind = this.kind;
            Object result = null;
            Object captured = this.captured;
            switch (kind) {
                case 0:
                    {
                        IntHolder holder = (IntHolder) captured;
                        int mode = (Integer) input;
                        input2.getClass();
                        // Only mode 1 with a Long payload writes to the holder, truncated to int;
                        // any other pair is ignored but still answered with Unit.
                        if (mode == 1 && input2 instanceof Long) {
                            holder.value = (int) ((Number) input2).longValue();
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        Function2 function = (Function2) captured;
                        File file = (File) input;
                        IOException e = (IOException) input2;
                        file.getClass();
                        e.getClass();
                        // Asks the captured handler what to do with a file error; TERMINATE aborts
                        // the walk by throwing WalkException, and any other answer lets it go on.
                        if (function.invoke(file, e) == OnErrorAction.TERMINATE) {
                            throw new WalkException(file, null, null);
                        }
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        ScreenView screen = (ScreenView) captured;
                        Integer first = (Integer) input;
                        first.getClass();
                        Integer second = (Integer) input2;
                        second.getClass();
                        // Applies the two integers to the screen's config at the display density.
                        // A ScreenEvent is then sent for the emitter's view, with the surface id
                        // taken from its context.
                        ScreenUtils.applyMetrics(screen.config, screen.getResources().getDisplayMetrics().density, first, second, null, null, 24);
                        EventEmitter emitter = screen.getEventEmitter$react_native_screens_release();
                        ((EventDispatcher) emitter.dispatcher).dispatchEvent(new ScreenEvent(ReactContextUtils.getSurfaceId((ReactContext) emitter.context), emitter.viewId, 7));
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        ModuleBase module = (SandboxModule) captured;
                        Pair[] pairs = new Pair[2];
                        String name = (String) input;
                        String value = (String) input2;
                        name.getClass();
                        value.getClass();
                        pairs[0] = new Pair<>("key", name);
                        pairs[1] = new Pair<>("data", value);
                        // Sends an "onMessage" event whose payload map holds the name under "key"
                        // and the value under "data"; both must be non-null.
                        module.sendEvent("onMessage", MapBuilder.mapOf(pairs));
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        byte[] bytes = (byte[]) captured;
                        long offset = (Long) input;
                        int length = (Integer) input2;
                        // The end is clamped to the array length. For 10 bytes, offset 8 and
                        // length 5, bytes 8 to 9 come back; an offset equal to the length gives an
                        // empty array.
                        return Arrays.copyOfRange(bytes, (int) offset, (int) Math.min(bytes.length, offset + length));
                    }
                case 5:
                    ((NativeProxy) captured).synchronouslyUpdateUIProps((Integer) input, (JavaOnlyMap) input2);
                    return Unit.INSTANCE;
                case 6:
                    {
                        // Fold step that counts context elements matching the collector's map.
                        // count is the running total, and a mismatch on a key other than Job sets
                        // it to Integer.MIN_VALUE.
                        ContextMap map = (ContextMap) captured;
                        int count = (Integer) input;
                        CoroutineContext.Element element = (CoroutineContext.Element) input2;
                        CoroutineContext.Key key = element.getKey();
                        CoroutineContext.Element current = map.elements.get(key);
                        // For the Job key, the emitting job is walked up through ScopeCoroutine
                        // parents. The walk stops at the collector's job or at the first job that
                        // is not a ScopeCoroutine. A scope with no parent handle ends the walk
                        // with result null.
                        if (key == Job.Key) {
                            Job job = (Job) current;
                            Job node = (Job) element;
                            while (node != null) {
                                if (node == job || !(node instanceof ScopeCoroutine)) {
                                    result = node;
                                    break;
                                }
                                ChildHandle child = ((ScopeCoroutine) node).getParentHandle$kotlinx_coroutines_core();
                                if (child != null) {
                                    node = child.getParent();
                                    continue;
                                }
                                node = null;
                            }
                            // Emission is allowed only when the walk lands on exactly the
                            // collector's job. For example, a scope whose parent handle leads to
                            // job J passes when the collector holds J. A null collector job passes
                            // only if the walk ended at null.
                            if (result != job) {
                                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                        + result + ", expected child of " + job
                                        + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                        .toString());
                            }
                            // The Job key adds to the count only when the collector's map holds a
                            // job at all.
                            if (job != null) {
                                count++;
                            }
                        } else if (element != current) {
                            count = Integer.MIN_VALUE;
                        } else {
                            count++;
                        }
                        return count;
                    }
                case 7:
                    {
                        HeaderHolder holder = (HeaderHolder) captured;
                        Integer value = (Integer) input;
                        value.intValue();
                        ((View) input2).getClass();
                        HeaderConfig config = holder.config;
                        // Applies the integer to the header's target config at the display
                        // density; the view argument is only checked for null.
                        ScreenUtils.applyMetrics(config.target, config.getResources().getDisplayMetrics().density, null, null, null, value, 14);
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        char[] chars = (char[]) captured;
                        CharSequence sequence = (CharSequence) input;
                        int index = (Integer) input2;
                        sequence.getClass();
                        // Finds the first of the captured characters at or after index. Given the
                        // characters '/' and ':', "a:b/c" from 0 gives (1, 1), and no match gives
                        // null.
                        int found = CharUtils.indexOfAny(sequence, chars, index, false);
                        if (found >= 0) {
                            Integer position = found;
                            Integer length = 1;
                            result = new Pair<>(position, length);
                        }
                        return result;
                    }
                case 9:
                    {
                        List list = (List) captured;
                        CharSequence sequence = (CharSequence) input;
                        int index = (Integer) input2;
                        sequence.getClass();
                        Pair pair;
                        search: {
                            // A single-string list takes the plain indexOf path and skips the
                            // per-index scan below.
                            if (list.size() == 1) {
                                String s = (String) ListUtils.first(list);
                                int found = CharUtils.indexOf(sequence, s, index, false);
                                if (found >= 0) {
                                    Integer position = found;
                                    pair = new Pair<>(position, s);
                                } else {
                                    pair = null;
                                }
                            } else {
                                // A negative start is clamped to 0. The range runs up to and
                                // including sequence.length(), so the last position tried is just
                                // past the end.
                                IntProgression range = new IntRange(index = index < 0 ? 0 : index, sequence.length());
                                boolean isString = sequence instanceof String;
                                int step = range.getStep();
                                int last = range.getLast();
                                if (isString) {
                                    if (step > 0 && index <= last || step < 0 && last <= index) {
                                        while (true) {
                                            Iterator iterator = list.iterator();
                                            Object candidate;
                                            String s;
                                            do {
                                                if (!iterator.hasNext()) {
                                                    candidate = null;
                                                    break;
                                                }
                                                candidate = iterator.next();
                                                s = (String) candidate;
                                            } while (!s.regionMatches(0, (String) sequence, index, s.length()));
                                            String match = (String) candidate;
                                            if (match != null) {
                                                Integer position = index;
                                                pair = new Pair<>(position, match);
                                                break search;
                                            }
                                            if (index == last) {
                                                break;
                                            }
                                            index += step;
                                        }
                                        pair = null;
                                    } else {
                                        pair = null;
                                    }
                                } else if (step > 0 && index <= last || step < 0 && last <= index) {
                                    while (true) {
                                        Iterator iterator = list.iterator();
                                        Object candidate;
                                        String s;
                                        do {
                                            if (!iterator.hasNext()) {
                                                candidate = null;
                                                break;
                                            }
                                            candidate = iterator.next();
                                            s = (String) candidate;
                                        } while (!CharUtils.regionMatches(s, 0, sequence, index, s.length(), false));
                                        String match = (String) candidate;
                                        if (match != null) {
                                            Integer position = index;
                                            pair = new Pair<>(position, match);
                                            break search;
                                        }
                                        if (index == last) {
                                            break;
                                        }
                                        index += step;
                                    }
                                    pair = null;
                                } else {
                                    pair = null;
                                }
                            }
                        }
                        // The match becomes (position, matched length). For the list ["ab", "a"]
                        // and "xab" from 0, position 0 fails and position 1 matches "ab", giving
                        // (1, 2).
                        if (pair != null) {
                            Object matchIndex = pair.getFirst();
                            Integer length = ((String) pair.getSecond()).length();
                            result = new Pair<>(matchIndex, length);
                        }
                        return result;
                    }
                case 10:
                    {
                        FileChannel channel = (FileChannel) captured;
                        long position = (Long) input;
                        int size = (Integer) input2;
                        // Sizes from 0 to 8388608 bytes are accepted; anything else goes to
                        // ErrorReporter.fail and returns null.
                        if (size >= 0 && size < 8388609) {
                            ByteBuffer buffer = ByteBuffer.allocate(size);
                            // Positional reads do not move the channel's own position; the loop
                            // stops once the buffer is full or a read returns 0 or -1 at end of
                            // file.
                            while (buffer.hasRemaining() && channel.read(buffer, buffer.position() + position) > 0) {}
                            byte[] bytes = buffer.array();
                            bytes.getClass();
                            // Only the bytes actually read are returned, so asking for 100 bytes
                            // with 40 left in the file gives a 40-byte array.
                            result = Arrays.copyOf(bytes, buffer.position());
                        } else {
                            ErrorReporter.fail("Failed requirement.");
                        }
                        return result;
                    }
                default:
                    {
                        ViewFactory factory = (ViewFactory) captured;
                        KClass key = factory.key;
                        Context context = (Context) input;
                        AppContext holder = (AppContext) input2;
                        context.getClass();
                        holder.getClass();
                        // Prefers a (Context, AppContext) constructor and falls back to
                        // (Context). A failed construction yields the factory's fallback view.
                        Constructor constructor = null;
                        try {
                            // A missing constructor only leaves the variable null, so the lookup
                            // falls through to the next shape.
                            constructor = Strings.loadClass(key).getConstructor(Context.class, AppContext.class);
                        } catch (NoSuchMethodException e) {}
                        if (constructor != null) {
                            try {
                                Object view = constructor.newInstance(context, holder);
                                view.getClass();
                                result = (View) view;
                            } catch (Throwable e) {
                                result = factory.createFallbackView(context, holder, e);
                            }
                        } else {
                            Constructor contextConstructor = null;
                            try {
                                contextConstructor = Strings.loadClass(key).getConstructor(Context.class);
                            } catch (NoSuchMethodException e) {}
                            if (contextConstructor != null) {
                                try {
                                    Object view = contextConstructor.newInstance(context);
                                    view.getClass();
                                    result = (View) view;
                                } catch (Throwable e) {
                                    result = factory.createFallbackView(context, holder, e);
                                }
                            } else {
                                // Neither constructor shape exists, so this path reports through
                                // Assertions.fail instead of building a view.
                                Assertions.fail("Didn't find a correct constructor for ", key);
                            }
                        }
                        return result;
                    }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Erasure turns the cast into a no-op, so the throwable is rethrown unchecked and unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
