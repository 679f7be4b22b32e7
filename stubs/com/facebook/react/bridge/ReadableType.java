// Stand-in for React Native's ReadableType (host runtime): the type of a JS value.
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}
