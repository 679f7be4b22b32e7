// Stand-in for SoLoader's SoSource (host runtime): a place native libraries are loaded from.
package com.facebook.soloader;

public abstract class SoSource {

    public String getName() {
        return getClass().getName();
    }
}
