package unnamed;

/** React Native's text input watchers of content size and scroll, as a type: ViewportRangeTracker holds none of their methods. */
public interface ViewportTracker {
}
