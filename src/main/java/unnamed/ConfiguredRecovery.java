// SoLoader's ReunpackNonBackupSoSources recovery step: unpacks every unpacking source but the backup ones again.
package unnamed;

import android.util.Log;

import com.facebook.soloader.BackupSoSource;
import com.facebook.soloader.SoLoaderULError;
import com.facebook.soloader.SoSource;
import com.facebook.soloader.UnpackingSoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

public final class ConfiguredRecovery implements RecoveryStrategy {

    public ConfiguredRecovery(int kind) {
    }

    /** True when all of them were unpacked again; false at the first that fails. */
    @Override
    public boolean recover(UnsatisfiedLinkError error, SoSource[] soSources) {
        if (!(error instanceof SoLoaderULError)) {
            return false;
        }
        Log.e("SoLoader", "Reunpacking NonApk UnpackingSoSources due to " + error.getMessage());
        for (SoSource source : soSources) {
            if (source instanceof UnpackingSoSource && !(source instanceof BackupSoSource)) {
                try {
                    Log.e("SoLoader", "Runpacking " + source.getName());
                    ((UnpackingSoSource) source).prepare(2);
                } catch (Exception e) {
                    Log.e("SoLoader", "Encountered an exception while reunpacking " + source.getName(), e);
                    return false;
                }
            }
        }
        return true;
    }
}
