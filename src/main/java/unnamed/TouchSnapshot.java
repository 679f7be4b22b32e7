/*
 * Immutable value holding a pointer count, a pointer type and whether the pointer is inside, with
 * equality, hashing and text built from those three fields.
 */
package unnamed;

public final class TouchSnapshot {
    public final boolean pointerInside;
    public final int pointerCount;
    public final int pointerType;

    public TouchSnapshot(int pointerCount, int pointerType, boolean pointerInside) {
        this.pointerInside = pointerInside;
        this.pointerCount = pointerCount;
        this.pointerType = pointerType;
    }

    /**
     * Two snapshots are equal only when all three fields match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchSnapshot)) {
            return false;
        }
        TouchSnapshot touchSnapshot = (TouchSnapshot) obj;
        if (this.pointerInside != touchSnapshot.pointerInside) {
            return false;
        }
        if (this.pointerCount != touchSnapshot.pointerCount) {
            return false;
        }
        return this.pointerType == touchSnapshot.pointerType;
    }

    public final int hashCode() {
        // Combines all three fields, so equal snapshots always produce the same hash.
        return Integer.hashCode(this.pointerType) + HashUtil.addInt(this.pointerCount, Boolean.hashCode(this.pointerInside) * 31, 31);
    }

    public final String toString() {
        // The text labels pointerCount as numberOfPointers and uses the ActiveUpdateSnapshot name
        // rather than the class name.
        StringBuilder sb = new StringBuilder("ActiveUpdateSnapshot(pointerInside=");
        sb.append(this.pointerInside);
        sb.append(", numberOfPointers=");
        sb.append(this.pointerCount);
        sb.append(", pointerType=");
        return MessageFormatter.appendAndBuild(sb, this.pointerType, ")");
    }
}
