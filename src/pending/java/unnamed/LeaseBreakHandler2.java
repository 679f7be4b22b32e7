/*
 * Tracks leases in two concurrent maps, one from a normalized path to a key and one from a key to
 * the lease state, and applies incoming break notifications to that state. A break is applied only
 * when its epoch is ahead of the stored one or is zero. Applying it releases the held handle,
 * records the new state and epoch, and may send an acknowledgment through the session. close
 * releases every handle and empties both maps.
 */
package unnamed;

import java.io.Closeable;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class LeaseBreakHandler2 implements Closeable {
    public static final Logger2 LOG = LoggerProvider.getLogger(LeaseBreakHandler2.class);
    public final ConcurrentHashMap leasesByKey = new ConcurrentHashMap();
    public final ConcurrentHashMap keyIndex = new ConcurrentHashMap();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new LeaseThreadFactory(0));
    /**
     * Counts applied breaks only; ignored ones leave it unchanged.
     */
    public final AtomicInteger breakCount = new AtomicInteger(0);

    /**
     * Makes a/B and A\b look up the same lease: slashes become backslashes and letters are
     * lowercased with the root locale, and null maps to the empty string.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        return path.replace('/', '\\').toLowerCase(Locale.ROOT);
    }

    /**
     * Two-step lookup from the normalized path to a key in keyIndex, then from the key to the
     * state in leasesByKey; returns null when either step misses.
     */
    public final ResourceHolder findLease(String path) {
        LeaseKey key = (LeaseKey) this.keyIndex.get(normalizePath(path));
        if (key == null) {
            return null;
        }
        return (ResourceHolder) this.leasesByKey.get(key);
    }

    @Override
    public final void close() {
        // Stops the executor first, and shutdownNow drops any tasks still queued.
        this.executor.shutdownNow();
        for (ResourceHolder leaseState : (Collection<ResourceHolder>) this.leasesByKey.values()) {
            LeaseHandle handle = leaseState.result;
            if (handle != null) {
                handle.release();
            }
        }
        this.leasesByKey.clear();
        this.keyIndex.clear();
    }

    public final void handleLeaseBreak(LeaseBreakNotification notification) {
        ResourceHolder leaseState = (ResourceHolder)this.leasesByKey.get(notification.leaseKey);
        if (leaseState == null) {
            LOG.log("Lease break for unknown key {}, ignoring", notification.leaseKey);
        } else {
            int newEpoch = notification.newEpoch;
            int storedEpoch = leaseState.retryCount;
            // Epochs are compared with 16-bit wraparound
            int epochDiff;
            // Example: stored 65530 and new 5 differ by 65525, so epochDiff is 5 + 6 = 11 and the
            // break applies; stored 10 with new 5 gives -1, and stored 5 with new 40000 also gives
            // -1.
            if (newEpoch == storedEpoch) {
                epochDiff = 0;
            } else if (newEpoch > storedEpoch) {
                epochDiff = (newEpoch - storedEpoch > 32767) ? -1 : newEpoch - storedEpoch;
            } else {
                int diff = storedEpoch - newEpoch;
                if (diff > 32767) {
                    epochDiff = newEpoch + (65536 - storedEpoch);
                } else {
                    epochDiff = -1;
                }
            }

            // An epoch of 0 skips this staleness test and later leaves retryCount unchanged.
            if (notification.newEpoch != 0 && epochDiff <= 0) {
                LOG.logArgs(notification.newEpoch, leaseState.retryCount, "Stale lease break (newEpoch {} <= stored {}), ignoring");
            } else {
                // Clears the lock entries and detaches the handle before releasing it, so the
                // state no longer references it when release runs.
                leaseState.lock.entries.clear();
                LeaseHandle oldResult = leaseState.result;
                leaseState.result = null;
                if (oldResult != null) {
                    oldResult.release();
                }

                // refCount is raised on every applied break.
                leaseState.refCount.incrementAndGet();
                leaseState.timestamp = notification.newLeaseState;

                if (notification.newEpoch != 0) {
                    leaseState.retryCount = notification.newEpoch;
                }

                // cancelled is set on every applied break and is not reset anywhere in this class.
                leaseState.cancelled = true;

                // Acknowledges only when bit 0 of flags is set and a session holder is attached;
                // otherwise the break is applied without a reply.
                if ((notification.flags & 1L) != 0 && leaseState.state != null) {
                    LeaseBreakAcknowledgment ack = new LeaseBreakAcknowledgment(leaseState.commitRelease,
                            leaseState.state.sessionId, leaseState.startTime, notification.leaseKey, notification.newLeaseState);
                    leaseState.state.send(ack);
                    LOG.logArgs(notification.leaseKey, notification.newLeaseState, "Acknowledged lease break for {} -> state {}");
                }

                this.breakCount.incrementAndGet();
            }
        }
    }

    public LeaseBreakHandler2() {}
}
