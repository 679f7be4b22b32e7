/*
 * Immutable value holding a folder URI together with its read and write flags. It is compared and
 * hashed over all three fields, so equal grants collapse into one entry in sets and maps.
 */
package unnamed;

public final class FolderGrant {
    public final String uri;
    public final boolean read;
    public final boolean write;
    
    public FolderGrant(final String uri, final boolean read, final boolean write) {
        this.uri = uri;
        this.read = read;
        this.write = write;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof FolderGrant) {
                final FolderGrant folderGrant = (FolderGrant)o;
                // uri is dereferenced directly, so a grant with a null uri throws in equals and in
                // hashCode.
                if (this.uri.equals(folderGrant.uri) && this.read == folderGrant.read && this.write == folderGrant.write) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal grants always have equal hash codes.
        return Boolean.hashCode(this.write) + Hashing.mixBoolean(this.uri.hashCode() * 31, 31, this.read);
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("FolderGrant(uri=");
        sb.append(this.uri);
        sb.append(", read=");
        sb.append(this.read);
        sb.append(", write=");
        return StringConcat.finishWith(sb, this.write, ")");
    }
}
