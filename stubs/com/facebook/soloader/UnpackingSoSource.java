// Stand-in for SoLoader's UnpackingSoSource (host runtime): libraries unpacked from the APK into a directory.
package com.facebook.soloader;

import java.io.File;
import java.io.IOException;

public abstract class UnpackingSoSource extends SoSource {
    public final File soDirectory;

    protected UnpackingSoSource(File soDirectory) {
        this.soDirectory = soDirectory;
    }

    /** The libraries the base APK holds for this source. */
    public abstract Dso[] getDsosBaseApk() throws IOException;

    /** Unpacks the libraries into soDirectory; flag 2 unpacks again what is already there. */
    public abstract void prepare(int flags) throws IOException;

    public static class Dso {
        public final String name;
        public final String hash;

        public Dso(String name, String hash) {
            this.name = name;
            this.hash = hash;
        }
    }
}
