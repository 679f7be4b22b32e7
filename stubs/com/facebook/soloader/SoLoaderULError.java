// Stand-in for SoLoader's SoLoaderULError (host runtime): a native library SoLoader could not load.
package com.facebook.soloader;

public class SoLoaderULError extends UnsatisfiedLinkError {

    public SoLoaderULError(String message) {
        super(message);
    }
}
