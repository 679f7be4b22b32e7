// SoLoader's recovery state, two roles: the history of the app's source dirs (kind 1) and the chain of recovery steps (kind 3).
package unnamed;

import com.facebook.soloader.SoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

import java.util.ArrayList;
import java.util.List;

public final class RecoveryContext implements RecoveryStrategy {
    /** How many different source dirs were recorded; read and written under this object's lock. */
    public int version;
    private final List<String> sourceDirs = new ArrayList<>();
    private final RecoveryStrategy[] steps;
    private int nextStep;

    /** The history of source dirs, empty. */
    public RecoveryContext(int kind, byte unused) {
        this.steps = new RecoveryStrategy[0];
    }

    /** The chain: each step is tried once, in order. */
    public RecoveryContext(int kind, RecoveryStrategy[] steps) {
        this.steps = steps;
    }

    /** Records the source dir; true when it is one never recorded before (the app moved). */
    public synchronized boolean updateSourceDir(String sourceDir) {
        if (sourceDirs.contains(sourceDir)) {
            return false;
        }
        sourceDirs.add(sourceDir);
        version++;
        return true;
    }

    /** Adds the recorded source dirs, oldest first, to the text. */
    public synchronized void report(StringBuilder sb) {
        sb.append("Previously recorded ").append(version).append(" base apk paths: ").append(sourceDirs);
    }

    /** Tries the steps not yet tried until one recovers; true when one did. */
    @Override
    public synchronized boolean recover(UnsatisfiedLinkError error, SoSource[] soSources) {
        while (nextStep < steps.length) {
            if (steps[nextStep++].recover(error, soSources)) {
                return true;
            }
        }
        return false;
    }
}
