// Stand-in for React Native's ReactSpan (host runtime): the marker of spans that React Native's
// text views put in their text.
package com.facebook.react.views.text.internal.span;

public interface ReactSpan {
}
