// SoLoader's WaitForAsyncInit recovery step: waits until the sources still preparing in the background are ready.
package unnamed;

import android.util.Log;

import com.facebook.soloader.AsyncInitSoSource;
import com.facebook.soloader.SoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

public final class SimpleRecovery implements RecoveryStrategy {

    /** Waiting repairs nothing by itself, so the chain goes on to its next step. */
    @Override
    public boolean recover(UnsatisfiedLinkError error, SoSource[] soSources) {
        for (SoSource soSource : soSources) {
            if (soSource instanceof AsyncInitSoSource) {
                Log.e("SoLoader", "Waiting on SoSource " + soSource.getName());
                ((AsyncInitSoSource) soSource).waitUntilInitCompleted();
            }
        }
        return false;
    }
}
