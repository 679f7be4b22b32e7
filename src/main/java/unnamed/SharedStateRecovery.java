// SoLoader's CheckBaseApkExists recovery step: a library failing to load because the base apk is gone can't be recovered.
package unnamed;

import android.content.Context;

import com.facebook.soloader.SoLoaderULError;
import com.facebook.soloader.SoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

import java.io.File;

public final class SharedStateRecovery implements RecoveryStrategy {
    private final Context context;
    private final RecoveryContext history;

    public SharedStateRecovery(Context context, int kind, RecoveryContext history) {
        this.context = context;
        this.history = history;
    }

    /** Throws, with the source dirs seen so far, when the base apk no longer exists; else recovers nothing. */
    @Override
    public boolean recover(UnsatisfiedLinkError error, SoSource[] soSources) {
        if (!(error instanceof SoLoaderULError)) {
            return false;
        }
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (!new File(sourceDir).exists()) {
            StringBuilder sb = new StringBuilder("Base apk does not exist: ").append(sourceDir).append(". ");
            history.report(sb);
            SoLoaderULError noBaseApk = new SoLoaderULError(sb.toString());
            noBaseApk.initCause(error);
            throw noBaseApk;
        }
        return false;
    }
}
