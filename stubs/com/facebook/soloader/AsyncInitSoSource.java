// Stand-in for SoLoader's AsyncInitSoSource (host runtime): a library source that finishes preparing on another thread.
package com.facebook.soloader;

public interface AsyncInitSoSource {
    void waitUntilInitCompleted();
}
