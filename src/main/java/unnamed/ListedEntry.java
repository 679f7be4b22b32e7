/*
 * Holds an immutable listed entry made of a location, relative path, name, size and modification
 * time; equality, hashing and the text form each use all five fields.
 */
package unnamed;

public final class ListedEntry {
    public final String location;
    public final String relPath;
    public final String name;

    public final long size;
    public final long modifiedAt;

    public ListedEntry(long size, long modifiedAt, String location, String relPath, String name) {
        this.location = location;
        this.relPath = relPath;
        this.name = name;
        this.size = size;
        this.modifiedAt = modifiedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ListedEntry)) {
            return false;
        } else {
            ListedEntry se = (ListedEntry) o;
            // location and name are dereferenced on this object, so a null in either makes equals
            // throw, while relPath goes through Strings.areEqual.
            return location.equals(se.location) && Strings.areEqual(relPath, se.relPath) && name.equals(se.name) && size == se.size && modifiedAt == se.modifiedAt;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals checks them, passing 31 as the multiplier at
        // each step; a null location throws here.
        int hash = HashUtil.hashWithLong(MessageFormatter.hashWith(MessageFormatter.hashWith(location.hashCode() * 31, 31, relPath), 31, name), 31, size);
        return Long.hashCode(modifiedAt) + hash;
    }
    @Override
    public final String toString() {
        return HashUtil.startBuilder("ListedEntry(location=", location, ", relPath=", relPath, ", name=").append(name)
                .append(", size=").append(size).append(", modifiedAt=").append(modifiedAt).append(")").toString();
    }
}
