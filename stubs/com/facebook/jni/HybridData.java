// Stand-in for fbjni's HybridData (host runtime): the Java handle of a native (C++) peer object.
// The JVM has no native peer, so a handle only records what it was made from.
package com.facebook.jni;

public class HybridData {
    /** What the native peer would have been made from. */
    public final Object source;

    public HybridData(Object source) {
        this.source = source;
    }
}
