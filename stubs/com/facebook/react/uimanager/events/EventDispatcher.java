// Stand-in for React Native's EventDispatcher (host runtime): where native views hand their events on their way to JS.
package com.facebook.react.uimanager.events;

public interface EventDispatcher {
    void dispatchEvent(Event event);
}
