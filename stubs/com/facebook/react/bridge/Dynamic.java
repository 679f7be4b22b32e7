// Stand-in for React Native's Dynamic (host runtime): a JS value of any type passed to a prop setter.
package com.facebook.react.bridge;

public interface Dynamic {
}
