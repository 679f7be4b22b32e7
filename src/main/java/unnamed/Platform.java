package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The registry of what runs beside the app under a test harness; it starts what was registered. */
public final class Platform {

    private static final Platform INSTANCE = new Platform();

    private final List<Object> waiting = new ArrayList<>();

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

    private static void run(Object target) {
        if (target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }

    /** block = block xor other, over block's length. */
    public static void xorBlock(byte[] block, byte[] other) {
        for (int i = 0; i < block.length; i++) {
            block[i] ^= other[i];
        }
    }
}
