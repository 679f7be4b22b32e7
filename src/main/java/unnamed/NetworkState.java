/*
 * Immutable value holding four connectivity flags, with equals, hashCode and toString all derived
 * from the same four fields in declaration order.
 */
package unnamed;

/**
 * Connectivity flags of the current network.
 */
public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkState)) {
            return false;
        } else {
            NetworkState that = (NetworkState) other;
            // Flags are compared one by one in declaration order; the first mismatch returns
            // false, and the last comparison decides when the first three agree.
            if (this.isConnected != that.isConnected) {
                return false;
            } else if (this.isValidated != that.isValidated) {
                return false;
            } else if (this.isMetered != that.isMetered) {
                return false;
            } else {
                return this.isNotRoaming == that.isNotRoaming;
            }
        }
    }

    public int hashCode() {
        // Folds isConnected, isValidated and isMetered through Hashing.mixBoolean with the
        // constant 31, then adds the hash of isNotRoaming, so states equal under equals hash
        // equally.
        return Boolean.hashCode(this.isNotRoaming) + Hashing.mixBoolean(Hashing.mixBoolean(Boolean.hashCode(this.isConnected) * 31, 31, this.isValidated), 31, this.isMetered);
    }
}
