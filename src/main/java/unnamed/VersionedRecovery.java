// SoLoader's ReunpackBackupSoSources recovery step: unpacks the backup sources again after a library under the app's dir failed.
package unnamed;

import android.util.Log;

import com.facebook.soloader.BackupSoSource;
import com.facebook.soloader.SoLoaderULError;
import com.facebook.soloader.SoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

public final class VersionedRecovery implements RecoveryStrategy {
    /** The recovery flags DataAppMoveRecovery was made with; flag 1 re-unpacks for any failed library. */
    public int contextVersion;

    public VersionedRecovery(int kind, byte unused) {
    }

    /** True when at least one backup source was unpacked again. */
    @Override
    public boolean recover(UnsatisfiedLinkError error, SoSource[] soSources) {
        if (!(error instanceof SoLoaderULError)) {
            return false;
        }
        String message = error.getMessage();
        boolean underAppDir = message != null && (message.contains("/app/") || message.contains("/mnt/"));
        if (!underAppDir && (contextVersion & 1) == 0) {
            return false;
        }
        Log.e("SoLoader", "Reunpacking BackupSoSources due to " + message);
        boolean prepared = false;
        for (SoSource source : soSources) {
            if (source instanceof BackupSoSource) {
                try {
                    ((BackupSoSource) source).prepare(2);
                    prepared = true;
                } catch (Exception e) {
                    Log.e("SoLoader", "Encountered an exception while reunpacking BackupSoSource " + source.getName(), e);
                    return false;
                }
            }
        }
        return prepared;
    }
}
