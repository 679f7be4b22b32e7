/*
 * Holds a three-part version with each part from 0 to 255, packed as major << 16 | minor << 8 |
 * patch; ordering, equality and hashing all use that one integer.
 */
package unnamed;

public final class Version implements Comparable {
    public final int major;
    public final int minor;
    public final int packed;
    public final int patch;

    static {
        new Version(2, 2, 20);
    }

    public Version(int i, int i2, int i3) {
        this.major = i;
        this.minor = i2;
        this.patch = i3;
        if (i < 0 || i >= 256 || i2 < 0 || i2 >= 256 || i3 < 0 || i3 >= 256) {
            throw new IllegalArgumentException(("Version components are out of range: " + i + "." + i2 + "." + i3).toString());
        }
        // Example: 2.2.20 packs to 131072 + 512 + 20 = 131604.
        this.packed = (i << 16) + (i2 << 8) + i3;
    }

    @Override
    public final int compareTo(Object obj) {
        Version version = (Version) obj;
        version.getClass();
        // Packed values stay below 2^24, so this difference cannot overflow.
        return this.packed - version.packed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Version version = obj instanceof Version ? (Version) obj : null;
        if (version == null) {
            return false;
        }
        return this.packed == version.packed;
    }

    public final int hashCode() {
        return this.packed;
    }

    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
