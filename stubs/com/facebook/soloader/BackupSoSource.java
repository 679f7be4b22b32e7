// Stand-in for SoLoader's BackupSoSource (host runtime): the unpacking source kept as a last resort.
package com.facebook.soloader;

import java.io.File;

public abstract class BackupSoSource extends UnpackingSoSource {

    protected BackupSoSource(File soDirectory) {
        super(soDirectory);
    }
}
