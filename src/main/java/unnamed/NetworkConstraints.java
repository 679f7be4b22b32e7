/*
 * Holds the conditions a background job needs before it runs, in fields that are all final: a
 * network request, a 1-based network type, charging, idle, battery and storage requirements, and
 * content URI triggers with their two delays. Instances are built whole through a constructor,
 * copied field by field, or taken from DEFAULT. equals and hashCode read the same nine fields, so
 * equal instances hash alike, and toString prints every field except the network request.
 */
package unnamed;

import android.net.NetworkRequest;

import androidx.work.NetworkType;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.Objects;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class NetworkConstraints {
    /**
     * Built by the no-argument constructor, so it has network type 1, no device requirements, both
     * delays at -1, no content URI triggers and a wrapper built around null.
     */
    public static final NetworkConstraints DEFAULT;
    public final long contentTriggerMaxDelayMillis;
    public final long contentTriggerUpdateDelayMillis;
    public final Set contentUriTriggers;
    public final NetworkRequestCompat requestWrapper;
    /**
     * The type is 1-based because toString reads NetworkType.values()[networkType - 1], so 1 names
     * the first constant, and the full constructor rejects 0 by throwing.
     */
    public final int networkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;

    static {
        NetworkConstraints networkConstraints = new NetworkConstraints();
        DEFAULT = networkConstraints;
    }

    /**
     * Copies each field value, so the trigger set and the request wrapper are shared with the
     * source, not duplicated. The getClass() call makes a null source fail with
     * NullPointerException before any field is read.
     */
    public NetworkConstraints(NetworkConstraints networkConstraints) {
        networkConstraints.getClass();
        this.requiresCharging = networkConstraints.requiresCharging;
        this.requiresDeviceIdle = networkConstraints.requiresDeviceIdle;
        this.requestWrapper = networkConstraints.requestWrapper;
        this.networkType = networkConstraints.networkType;
        this.requiresBatteryNotLow = networkConstraints.requiresBatteryNotLow;
        this.requiresStorageNotLow = networkConstraints.requiresStorageNotLow;
        this.contentUriTriggers = networkConstraints.contentUriTriggers;
        this.contentTriggerUpdateDelayMillis = networkConstraints.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = networkConstraints.contentTriggerMaxDelayMillis;
    }

    /**
     * hashCode handles a null result here, and so does equals through Objects.equals.
     */
    public final android.net.NetworkRequest getNetworkRequest() {
        return (android.net.NetworkRequest) this.requestWrapper.getWrapped();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact runtime class must match before any field is compared, and the network request
        // is compared by its unwrapped value, so two wrappers around equal requests count as
        // equal.
        if (obj == null || !NetworkConstraints.class.equals(obj.getClass())) {
            return false;
        }
        NetworkConstraints networkConstraints = (NetworkConstraints) obj;
        return this.requiresCharging == networkConstraints.requiresCharging
                && this.requiresDeviceIdle == networkConstraints.requiresDeviceIdle
                && this.requiresBatteryNotLow == networkConstraints.requiresBatteryNotLow
                && this.requiresStorageNotLow == networkConstraints.requiresStorageNotLow
                && this.contentTriggerUpdateDelayMillis == networkConstraints.contentTriggerUpdateDelayMillis
                && this.contentTriggerMaxDelayMillis == networkConstraints.contentTriggerMaxDelayMillis
                && Objects.equals(getNetworkRequest(), networkConstraints.getNetworkRequest())
                && this.networkType == networkConstraints.networkType
                && Objects.equals(this.contentUriTriggers, networkConstraints.contentUriTriggers);
    }

    @Override
    public final int hashCode() {
        // Folds each field into a running 31-based hash in the order type, the four flags, both
        // delays, the triggers and then the request. Each long delay is reduced to an int by
        // XORing its high and low halves, so a delay of -1 contributes 0.
        int length = ((((((((StringConcat.hash(this.networkType) * 31) + (this.requiresCharging ? 1 : 0)) * 31) + (this.requiresDeviceIdle ? 1 : 0)) * 31) + (this.requiresBatteryNotLow ? 1 : 0)) * 31) + (this.requiresStorageNotLow ? 1 : 0)) * 31;
        long j = this.contentTriggerUpdateDelayMillis;
        long j2 = this.contentTriggerMaxDelayMillis;
        int combined = (this.contentUriTriggers.hashCode() + ((((length + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31)) * 31;
        NetworkRequest networkRequest = getNetworkRequest();
        return combined + (networkRequest != null ? networkRequest.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Constraints{requiredNetworkType=");
        // With the default type 1 this prints the first NetworkType constant, and a type above the
        // number of constants throws ArrayIndexOutOfBoundsException.
        sb.append(NetworkType.values()[this.networkType - 1]);
        sb.append(", requiresCharging=");
        sb.append(this.requiresCharging);
        sb.append(", requiresDeviceIdle=");
        sb.append(this.requiresDeviceIdle);
        sb.append(", requiresBatteryNotLow=");
        sb.append(this.requiresBatteryNotLow);
        sb.append(", requiresStorageNotLow=");
        sb.append(this.requiresStorageNotLow);
        sb.append(", contentTriggerUpdateDelayMillis=");
        sb.append(this.contentTriggerUpdateDelayMillis);
        sb.append(", contentTriggerMaxDelayMillis=");
        sb.append(this.contentTriggerMaxDelayMillis);
        sb.append(", contentUriTriggers=");
        sb.append(this.contentUriTriggers);
        sb.append(", }");
        return sb.toString();
    }

    public NetworkConstraints(NetworkRequestCompat requestWrapper, int i, boolean z, boolean z2, boolean z3, boolean z4, long j, long j2, Set set) {
        // A type of 0 is rejected at once, because throw null raises a NullPointerException.
        if (i == 0) {
            throw null;
        }
        this.requestWrapper = requestWrapper;
        this.networkType = i;
        this.requiresCharging = z;
        this.requiresDeviceIdle = z2;
        this.requiresBatteryNotLow = z3;
        this.requiresStorageNotLow = z4;
        this.contentTriggerUpdateDelayMillis = j;
        this.contentTriggerMaxDelayMillis = j2;
        this.contentUriTriggers = set;
    }

    public NetworkConstraints() {
        this.requestWrapper = new NetworkRequestCompat(null);
        this.networkType = 1;
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = SetsKt.emptySet();
    }
}
