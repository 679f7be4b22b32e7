// SoLoader's CheckOnDiskStateDataApp recovery step: a library missing from the app's native library dir is unpacked again by the backup source.
package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.soloader.BackupSoSource;
import com.facebook.soloader.SoLoaderULError;
import com.facebook.soloader.SoSource;
import com.facebook.soloader.UnpackingSoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

import java.io.File;

public final class ContextBoundRecovery implements RecoveryStrategy {
    private final Context context;

    public ContextBoundRecovery(Context context, int kind) {
        this.context = context;
    }

    /** True when a backup source was prepared again for a library missing from the native library dir. */
    @Override
    public boolean recover(UnsatisfiedLinkError error, SoSource[] soSources) {
        // Any other kind of link error is declined with false.
        if (!(error instanceof SoLoaderULError)) {
            return false;
        }
        Log.e("SoLoader", "Checking /data/app missing libraries.");
        File nativeLibraryDir = new File(context.getApplicationInfo().nativeLibraryDir);
        // Without the directory there is nothing to compare against, so the step gives up with
        // false.
        if (!nativeLibraryDir.exists()) {
            Log.e("SoLoader", "Native library directory " + nativeLibraryDir + " does not exist, exiting /data/app recovery.");
            return false;
        }
        // Only backup sources are checked. The first library a backup lists that has no file of
        // the same name in the directory makes that backup prepare again with flag 0. True then
        // returns at once, without looking at later libraries or sources.
        for (SoSource source : soSources) {
            if (!(source instanceof BackupSoSource)) {
                continue;
            }
            BackupSoSource backup = (BackupSoSource) source;
            try {
                for (UnpackingSoSource.Dso dso : backup.getDsosBaseApk()) {
                    if (!new File(nativeLibraryDir, dso.name).exists()) {
                        Log.e("SoLoader", "Missing " + dso.name + " from " + nativeLibraryDir + ", will run prepare on the backup so source");
                        backup.prepare(0);
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.e("SoLoader", "Encountered an exception while recovering from /data/app failure ", e);
                return false;
            }
        }
        // Reached when no backup source lists a missing library, including when there is no backup
        // source at all.
        Log.e("SoLoader", "No libraries missing from " + nativeLibraryDir);
        return false;
    }
}
