// Stands in for expo-updates' expo.modules.updates.BSPatch, whose bspatch is native code; this one
// applies the same BSDIFF40 patches with the jbsdiff library.
package expo.modules.updates;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BSPatch {

    private BSPatch() {
    }

    /** Writes newFile from oldFile and the patch; 0 on success, 1 on any failure (as bspatch's exit code). */
    public static int applyPatch(String oldFile, String newFile, String patchFile) {
        try {
            byte[] old = Files.readAllBytes(Paths.get(oldFile));
            byte[] patch = Files.readAllBytes(Paths.get(patchFile));
            try (OutputStream out = new FileOutputStream(newFile)) {
                Patch.patch(old, patch, out);
            }
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}
