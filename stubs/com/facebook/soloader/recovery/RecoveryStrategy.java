// Stand-in for SoLoader's RecoveryStrategy (host runtime): what SoLoader tries after a library failed to load.
package com.facebook.soloader.recovery;

import com.facebook.soloader.SoSource;

public interface RecoveryStrategy {
    /** True when something was repaired and loading may be tried again. */
    boolean recover(UnsatisfiedLinkError error, SoSource[] soSources);
}
