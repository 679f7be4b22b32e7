/*
 * Immutable value holding a target file, an overwrite flag and a directory flag, with equality,
 * hashing and a text form built from all three fields.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DestinationSpec {

    public final File path;
    public final boolean overwrite;
    public final boolean isDirectory;

    public DestinationSpec(File path, boolean overwrite, boolean isDirectory) {
        this.path = path;
        this.overwrite = overwrite;
        this.isDirectory = isDirectory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DestinationSpec)) {
            return false;
        }
        DestinationSpec destinationSpec = (DestinationSpec) obj;
        // Paths are compared with File equality, which is null-safe through areEqual.
        if (!Intrinsics.areEqual(this.path, destinationSpec.path)) {
            return false;
        }
        if (this.overwrite != destinationSpec.overwrite) {
            return false;
        }
        return this.isDirectory == destinationSpec.isDirectory;
    }

    @Override
    public final int hashCode() {
        // Computes (31 × pathHash + overwriteHash) × 31 + dirHash. For example, with pathHash 1,
        // overwrite false (1237) and directory true (1231): (31 + 1237) × 31 + 1231 = 40539.
        return Boolean.hashCode(this.isDirectory) + (31 * this.path.hashCode() + Boolean.hashCode(this.overwrite)) * 31;
    }

    @Override
    public final String toString() {
        // Builds the text with the fields in declaration order.
        return StringConcat.finishWith(new StringBuilder("DestinationSpec(path=").append(this.path).append(", overwrite=").append(this.overwrite)
                .append(", isDirectory="), this.isDirectory, ")");
    }
}
