/*
 * An enum of share capability flags; each value is a distinct single bit from 8 to 128, so several
 * can be combined in one mask.
 */
package unnamed;

public enum ShareCapability implements EnumWithValue {
    SMB2_SHARE_CAP_DFS(8L),
    SMB2_SHARE_CAP_CONTINUOUS_AVAILABILITY(16L),
    SMB2_SHARE_CAP_SCALEOUT(32L),
    SMB2_SHARE_CAP_CLUSTER(64L),
    SMB2_SHARE_CAP_ASYMMETRIC(128L);

    public final long value;

    @Override
    public final long getValue() {
        return this.value;
    }

    ShareCapability(long value) {
        this.value = value;
    }
}
