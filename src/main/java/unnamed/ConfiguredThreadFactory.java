/*
 * Creates threads whose name, daemon flag and priority depend on the kind fixed at construction.
 * Kinds 0, 2, 3, 4, 5, 7, 8 and 10 get a named daemon thread. Kind 1 gets an unnamed
 * minimum-priority thread, and kinds 6 and 9 get named non-daemon threads. Every other value,
 * negatives included, falls to the default branch. Kind 9 reads a static field first so that its
 * class is initialized before the thread exists.
 */
package unnamed;

import expo.modules.sqlite.SQLiteModule;

import io.github.expo.modules.v2.types.TypeDescriptor;

import java.util.concurrent.ThreadFactory;

/** {@link ThreadFactory} whose thread name and settings are chosen by its kind. */
public final class ConfiguredThreadFactory implements ThreadFactory {
    /**
     * Read on every newThread call, so one instance always produces the same kind of thread.
     */
    public final int kind;

    public ConfiguredThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable task) {
        // Each call returns a new, unstarted thread; starting it is left to the caller, usually an
        // executor.
        switch (kind) {
            case 0: {
                Thread thread = new Thread(task, "valtario-voice-search");
                // Daemon threads do not keep the JVM alive once all non-daemon threads have ended.
                thread.setDaemon(true);
                return thread;
            }
            case 1: {
                Thread thread = new Thread(task);
                // No name is given, so the thread keeps the default name Thread assigns.
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
            case 2: {
                Thread thread = new Thread(task, "valtario-cast");
                thread.setDaemon(true);
                return thread;
            }
            case 3: {
                Thread thread = new Thread(task, "valtario-nsd");
                thread.setDaemon(true);
                return thread;
            }
            case 4: {
                Thread thread = new Thread(task, "valtario-ssdp");
                thread.setDaemon(true);
                return thread;
            }
            case 5: {
                Thread thread = new Thread(task, "valtario-fcast-ping");
                thread.setDaemon(true);
                return thread;
            }
            case 6:
                // Not a daemon, so a running task here keeps the process alive until it finishes.
                return new Thread(task, "valtario-cast-heartbeat");
            case 7: {
                Thread thread = new Thread(task, "valtario-cast-group");
                thread.setDaemon(true);
                return thread;
            }
            case 8: {
                Thread thread = new Thread(task, "valtario-cast-server");
                thread.setDaemon(true);
                return thread;
            }
            case 9: {
                // Reading this field makes sure SQLiteModule is initialized first.
                TypeDescriptor.Parametrized descriptor = SQLiteModule.e;
                return new Thread(task, "expo-sqlite-change-events");
            }
            case 10: {
                Thread thread = new Thread(task, "valtario-netfs-sweep");
                thread.setDaemon(true);
                return thread;
            }
            default:
                // Reached for any kind outside 0 to 10, for example 11 or -1.
                return new Thread(task, "ExoPlayer:AudioTrackReleaseThread");
        }
    }
}
