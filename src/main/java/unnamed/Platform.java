package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The registry of what runs beside the app under a test harness; it starts what was registered. */
public final class Platform {

    private static final Platform INSTANCE = new Platform();

    private final List<Object> waiting = new ArrayList<>();
    /** What the harness started, in order (DispatchFunction's kinds 13 and 14 read the first two). */
    private final List<Object> started = new ArrayList<>();

    private Platform() {
    }

    public static Platform instance() {
        return INSTANCE;
    }

    /** Registers a target: started at once when startNow is true, else by the next start(). */
    public static synchronized void register(Object target, boolean startNow) {
        if (startNow) {
            run(target);
        } else {
            INSTANCE.waiting.add(target);
        }
    }

    /** Starts each target registered since the last start. */
    public void start() {
        List<Object> targets;
        synchronized (Platform.class) {
            targets = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Object target : targets) {
            run(target);
        }
    }

    /** Whether a harness is at work: it has started something. */
    public boolean isEnabled() {
        synchronized (Platform.class) {
            return !started.isEmpty();
        }
    }

    /** The first target the harness started; null before any. */
    public Object primary() {
        synchronized (Platform.class) {
            return started.isEmpty() ? null : started.get(0);
        }
    }

    /** The second target the harness started; null before it. */
    public Object secondary() {
        synchronized (Platform.class) {
            return started.size() < 2 ? null : started.get(1);
        }
    }

    private static void run(Object target) {
        synchronized (Platform.class) {
            INSTANCE.started.add(target);
        }
        if (target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }

    /** Kotlin's radix check: the radix when it lies in 2..36, else IllegalArgumentException. */
    public static int checkRadix(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** A {@link Duration} raw value counting milliseconds: the count shifted left, low bit 1. */
    public static long durationOfMillis(long millis) {
        return (millis << 1) + 1;
    }

    /** A {@link Duration} raw value counting nanoseconds: the count shifted left, low bit 0. */
    public static long durationOfNanos(long nanos) {
        return nanos << 1;
    }

    /**
     * A {@link Duration} raw value of the milliseconds: in nanoseconds while they fit
     * (|millis| <= 4611686018426), else in milliseconds clamped to the infinities.
     */
    public static long durationOfMillisNormalized(long millis) {
        if (-4611686018426L <= millis && millis <= 4611686018426L) {
            return durationOfNanos(millis * 1000000L);
        }
        return durationOfMillis(kotlin.ranges.RangesKt.coerceIn(millis, -4611686018427387903L, 4611686018427387903L));
    }

    /** block = block xor other, over block's length. */
    public static void xorBlock(byte[] block, byte[] other) {
        for (int i = 0; i < block.length; i++) {
            block[i] ^= other[i];
        }
    }
}
