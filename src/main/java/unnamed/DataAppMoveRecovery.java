/*
 * Recovers from a native library load failure by checking whether the app's installed source
 * directory has changed, and if so letting each recoverable library source rebuild itself against
 * the context. The shared RecoveryContext records the last seen directory and a version. Each
 * strategy snapshots that version when built, so if the version has since moved on, recover still
 * reports success and the load can be retried. buildRecoverySteps assembles an ordered list of
 * strategies sharing this state.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.soloader.SoSource;
import com.facebook.soloader.recovery.RecoveryStrategy;

import java.io.File;

/**
 * Detects when the app's source directory has moved and refreshes the library
 * sources that depend on it.
 */
public final class DataAppMoveRecovery
    implements RecoveryStrategy {
  public final Context context;
  public final int contextVersion;
  public final RecoveryContext recoveryState;

  /**
   * Creates a new shared state and records the current source directory in it; contextVersion
   * takes the caller's number, not a value read from that state.
   */
  public DataAppMoveRecovery(Context context, int recoveryIteration) {
    this.context = context;
    this.contextVersion = recoveryIteration;
    recoveryState = new RecoveryContext(1, (byte) 0);
    recoveryState.updateSourceDir(context.getApplicationInfo().sourceDir);
  }

  public DataAppMoveRecovery(Context context, RecoveryContext recoveryState) {
    this.context = context;
    this.recoveryState = recoveryState;
    int version;
    // Reads the version under the state's own lock, the same lock recover uses for its read.
    synchronized (recoveryState) {
      version = recoveryState.version;
    }
    contextVersion = version;
  }

  @Override
  public boolean recover(UnsatisfiedLinkError ule, SoSource[] sources) {
    String dataAppDir = context.getApplicationInfo().sourceDir;
    // Sources are replaced only when the directory exists and updateSourceDir reports a change;
    // otherwise the version comparison decides.
    if (new File(dataAppDir).exists()
        && recoveryState.updateSourceDir(dataAppDir)) {
      for (int i = 0; i < sources.length; i++) {
        if (sources[i] instanceof RecoverableSource) {
          sources[i] =
              ((RecoverableSource) sources[i]).recover(context);
        }
      }
      return true;
    } else {
      int currentVersion;
      synchronized (recoveryState) {
        currentVersion = recoveryState.version;
      }
      if (contextVersion != currentVersion) {
        // The shared state changed since this strategy was created
        Log.w("soloader.recovery.DetectDataAppMove", "Context was updated"
            + " (perhaps by another thread)");
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Returns a new RecoveryContext of eight strategies in fixed order, led by a fresh copy of this
   * strategy bound to the same shared state; the versioned strategy inherits this contextVersion.
   */
  public RecoveryContext buildRecoverySteps() {
    DataAppMoveRecovery dataAppMoveRecovery = new DataAppMoveRecovery(context, recoveryState);
    SharedStateRecovery sharedStateRecovery = new SharedStateRecovery(context, 7, recoveryState);
    SimpleRecovery simpleRecovery = new SimpleRecovery();
    ContextBoundRecovery contextBoundRecovery = new ContextBoundRecovery(context, 1);
    VersionedRecovery versionedRecovery = new VersionedRecovery(11, (byte) 0);
    versionedRecovery.contextVersion = contextVersion;
    RecoveryStrategy[] strategies = {
        dataAppMoveRecovery,
        sharedStateRecovery,
        simpleRecovery,
        contextBoundRecovery,
        versionedRecovery,
        new ConfiguredRecovery(16),
        new MultiRoleHelper(3),
        new SimpleRecovery()};
    return new RecoveryContext(3, strategies);
  }
}
