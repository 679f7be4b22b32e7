package unnamed;

/**
 * What the cast HTTP server serves under a published path: a remote URL with its request headers,
 * a content or file URI, or the live stream of a renderer.
 */
public abstract class MediaSource {
}
